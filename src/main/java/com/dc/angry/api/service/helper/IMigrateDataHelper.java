/*
 * Declares data migration steps that run as asynchronous tasks. One step migrates basic info to a
 * String result, and another migrates a cache for an app key to an Integer result. Failures are
 * reported as MigrateDataException with a numeric code.
 */
package com.dc.angry.api.service.helper;

import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.task.ITask;

public interface IMigrateDataHelper {

    ITask<String> migrateBasicInfo();

    ITask<Integer> migrateCache(String appKey, boolean value);

    class MigrateDataException extends RuntimeException implements IBusinessCodeException {
        private final Integer code;
        private final String msg;

        @Override
        public Integer getCode() {
            return code;
        }

        @Override
        public String getUserMessage() {
            return msg;
        }

        public MigrateDataException(Throwable throwable, Integer code, String msg) {
            // The message prefixes the code. For example, code 810001 gives "code[810001]"
            // followed by msg, while getUserMessage returns msg alone.
            super("code[" + code + "]" + msg, throwable);
            this.code = code;
            this.msg = msg;
        }

        /**
         * Wraps a failure to read the JSON file under code 810001. Decryption failures use 810002.
         */
        public static MigrateDataException jsonIOFailed(Throwable throwable) {
            return new MigrateDataException(throwable, 810001, "读取long9.json文件出现异常");
        }

        public static MigrateDataException jsonDecryptFailed(Throwable throwable) {
            return new MigrateDataException(throwable, 810002, "解密long9.json文件出现异常");
        }
    }

}
