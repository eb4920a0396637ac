/*
 * Declares package-level configuration and initialization. It covers payload, orientation, log
 * environment, app key and GDPR settings, and tasks chained into initialization. PackageEx, built
 * only by PackageExFactory, reports initialization failures under two codes.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IPackageInnerService {

    String getPackageName();

    void setPayload(String payload);

    int getScreenOrientation();

    String getLogEnv();

    /**
     * Adds a task to the initialization chain; isInitialized reports the state as a plain boolean.
     */
    void addInitializeChain(ITask<Void> task);

    boolean isInitialized();

    void updateAppKeyWithRetailId(String appKeyFieldPath, String platformRetailId);

    boolean isShowProtocolOversea();

    boolean isEventPayloadHeader();

    Map<String, Object> getEventPayload();

    /**
     * Boxed Boolean, so it may be null and must be checked before unboxing.
     */
    Boolean isGDPREnabled();

    String getEngineLanguage();

    String getGameId();

    /**
     * Int constant -404. Its name ties it to the int result of getScreenOrientation.
     */
    int GET_SCREEN_ORIENTATION_FAILED = -404;

    class PackageEx extends DcEx {
        /**
         * The constructor is private, so instances come only from PackageExFactory.
         */
        private PackageEx(String subMessage, int subCode, Throwable parent,
                  Integer customData, String userMessage) {
            super(subMessage, subCode, parent, customData, userMessage);
        }
    }

    enum PackageExFactory implements IExFactory<PackageEx> {
        /**
         * Code 905001 covers gateway connection failure or an error while migrating data from the
         * old SDK.
         */
        PACKAGE_INIT_FAILED(905001, "网关连接失败或者新sdk对旧sdk进行数据迁移时，发生异常"),
        /**
         * Code 905002 covers the user refusing a third-party protocol or a third-party
         * initialization error.
         */
        PACKAGE_INIT_PROTOCOL_DENIED(905002, "初始化时，用户不接受第三方的协议，或者第三方初始化异常了");

        private final String message;
        private final int code;

        PackageExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public PackageEx create(final Throwable cause, Integer customData,
                                String userMessage) {
            return new PackageEx(
                    this.message,
                    this.code,
                    cause,
                    customData,
                    userMessage
            );
        }

        @Override
        public PackageEx create(Throwable e) {
            // The user message is taken from the cause with DcEx.extractSubMessage, and customData
            // is left null.
            return create(e, null, DcEx.extractSubMessage(e));
        }

        @Override
        public PackageEx create() {
            return create((Throwable) null);
        }
    }
}
