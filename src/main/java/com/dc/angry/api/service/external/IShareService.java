/*
 * Defines sharing: share takes a ShareInfo, for whose shareType the SHARE_TYPE_ constants name
 * values, and returns ITask<String>. Failures are ShareEx, which is built only through
 * ShareExFactory's 907xxx constants.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

/**
 * 用于提供分享服务
 */
public interface IShareService {

    String SHARE_TYPE_IMAGE = "image";
    String SHARE_TYPE_LINK = "link";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB image size ceiling.
     */
    int IMAGE_MAX_BYTES = 10 * 1024 * 1024;
    /**
     * An alias with the same value, so changing IMAGE_MAX_BYTES changes both.
     */
    int IMAGE_LIMIT_10M = IMAGE_MAX_BYTES;

    ITask<String> share(ShareInfo params);


    class ShareInfo {
        public String shareType;
        public String shareSocial;
        public int shareScene;
        public String shareData;
        public String title;
        public String desc;
    }

    enum ShareExFactory implements IExFactory<ShareEx> {

        SHARE_PARAM_ERROR(907001, "客户端调用接口时，传参存在问题"),
        SHARE_THIRD_ERROR(907002, "分享时，第三方返回错误"),
        SHARE_THIRD_CANCEL(907003, "分享时，用户取消操作"),

        SHARE_UNKNOWN(907999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        ShareExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public ShareEx create(Throwable throwable, Integer innerCode, String subMessage) {
            return new ShareEx(message, code, throwable, innerCode, subMessage);
        }

        @Override
        public ShareEx create(Throwable throwable) {
            // Fills the sub-message from the throwable via DcEx.extractSubMessage and leaves the
            // inner code null.
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        public ShareEx create(int subCode) {
            return create(null, subCode, null);
        }

        @Override
        public ShareEx create() {
            // A bare null resolves to create(Throwable), since null cannot convert to the int of
            // create(int).
            return create(null);
        }

        /**
         * Pairs a cause with a sub code and again takes the sub-message from the throwable.
         */
        public ShareEx create(Throwable throwable, int subCode) {
            return create(throwable, subCode, DcEx.extractSubMessage(throwable));
        }
    }

    class ShareEx extends DcEx {
        private ShareEx(String message, int code, Throwable cause, Integer innerCode, String subMessage) {
            super(message, code, cause, innerCode, subMessage);
        }
    }
}
