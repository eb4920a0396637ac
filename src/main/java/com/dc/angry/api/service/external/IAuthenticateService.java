/*
 * Declares a query that returns real-name verification state as a deferred RealNameInfo.
 * AuthExFactory gives each verification failure a fixed code and message.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

public interface IAuthenticateService {

    /**
     * 查询实名认证状态
     */
    ITask<RealNameInfo> queryAuthenticateState();

    class RealNameInfo {
        /**
         * Values used for realNameType.
         */
        public static final int TYPE_UNVERIFY = 0;
        public static final int TYPE_NONAGE = 1;
        public static final int TYPE_ADULT = 2;

        public boolean isVerify;
        public int realNameType;
        public int age;
        public String birthday;
        public int genderType;

        /**
         * Leaves isVerify false and every number 0, which matches TYPE_UNVERIFY; birthday stays
         * null.
         */
        public RealNameInfo() {
        }

        /*
         * realNameType:0-未实名认证、1-已实名认证未成年人；2-已实名认证成年人
         * */
        public RealNameInfo(boolean isVerify,
                            int realNameType) {
            // Sets only these two fields; age and genderType stay 0 and birthday stays null.
            this.isVerify = isVerify;
            this.realNameType = realNameType;
        }
    }

    enum AuthExFactory implements IExFactory<AuthEx> {

        /**
         * The codes run from 908001 to 908005, with 908999 for the unknown case.
         */
        AUTHENTICATE_THIRD_ERROR(908001, "实名认证时，第三方返回错误"),
        AUTHENTICATE_THIRD_CANCEL(908002, "实名认证时，用户取消操作"),
        AUTHENTICATE_UCENTER_ERROR(908003, "向用户中心请求认证时，用户中心返回了失败的结果"),
        AUTHENTICATE_GATEWAY_ERROR(908004, "SDK向网关发起请求时，网络出现了异常"),
        AUTHENTICATE_TOKEN_ERROR(908005, "请求实名认证时，网关返回了Token异常的错误"),
        AUTHENTICATE_UNKNOWN(908999, "SDK发生了未知异常"),
        ;

        private final int code;
        private final String message;

        AuthExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public AuthEx create(Throwable throwable, Integer subCode, String subMessage) {
            return new AuthEx(message, code, throwable, subCode, subMessage);
        }

        public AuthEx create(Throwable throwable) {
            // Keeps the cause only; the sub-code and sub-message stay null.
            return create(throwable, null, null);
        }

        /**
         * Keeps only a numeric sub-code, with no cause and no sub-message.
         */
        public AuthEx create(Integer subCode) {
            return create(null, subCode, null);
        }

        public AuthEx create() {
            // The cast is required, because a bare null would match both create(Throwable) and
            // create(Integer) and fail to compile.
            return create((Throwable) null);
        }
    }

    class AuthEx extends DcEx {
        /**
         * Private, so instances come from AuthExFactory; every argument goes to DcEx unchanged.
         */
        private AuthEx(String message, int code, Throwable throwable, Integer subCode, String subMessage) {
            super(message, code, throwable, subCode, subMessage);
        }
    }
}
