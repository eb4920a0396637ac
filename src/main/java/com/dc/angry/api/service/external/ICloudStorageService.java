/*
 * Declares an account-linked cloud store where named string entries are fetched, saved and
 * deleted, each through an asynchronous ITask result. It also holds the factory enum and exception
 * type for this store's failures. Each factory constant keeps a fixed code and message and wraps a
 * cause into a CLoudStorageEx.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

/**
 * 云存储，该服务用于将与账号相关的数据与服务器同步
 */
public interface ICloudStorageService {
    /**
     * Each constant only stores its code and message; every create overload ends in the
     * three-argument create, which builds the exception.
     */
    enum CloudStorageExFactory implements IExFactory<CLoudStorageEx> {
        CLOUD_STORAGE_CODE_ERROR(913002, "请求云服务，返回了失败的结果"),
        CLOUD_STORAGE_DATA_ERROR(913001, "解析数据异常"),
        CLOUD_STORAGE_PARAMS_ERROR(913003, "传入的参数异常");

        private final int code;
        private final String message;

        CloudStorageExFactory(final int code, final String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public CLoudStorageEx create(final Throwable throwable, final Integer subCode, final String subMessage) {
            return new CLoudStorageEx(message, code, throwable, subCode, subMessage);
        }

        @Override
        public CLoudStorageEx create(final Throwable throwable) {
            // Wrapping a cause leaves subCode null and takes the sub-message from
            // DcEx.extractSubMessage on that cause.
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public CLoudStorageEx create() {
            // The cast pins the call to create(Throwable), so a bare create() goes through the
            // same path with a null cause.
            return create((Throwable) null);
        }
    }

    class CLoudStorageEx extends DcEx {
        protected CLoudStorageEx(final String message, final int code, final Throwable originThrowable, final Integer subCode, final String subMessage) {
            super(message, code, originThrowable, subCode, subMessage);
        }
    }

    /**
     * 获取保存在服务器上的数据，游戏可以直接根据自己的业务将数据反序列化成自己的类
     */
    ITask<String> getData(String name);

    /**
     * 将数据保存在服务器上
     */
    ITask<Void> saveData(String name, String data);

    /**
     * 根据名称删除数据
     */
    ITask<Void> deleteData(String name);
}
