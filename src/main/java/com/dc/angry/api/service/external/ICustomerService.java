/*
 * Declares a customer-support window. The game fills a CustomerInfo with player and server details
 * and opens the window with it plus a statistics map. It can also ask for the unread message count
 * or subscribe to it. Failures of these calls are built as CustomerServiceEx values through the
 * factory enum.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

/**
 * 客户服务
 */
public interface ICustomerService {
    enum CustomerServiceExFactory implements IExFactory<CustomerServiceEx> {
        CUSTOMER_SERVICE_NOT_INIT(909001, "调用获取未读消息数量接口时，客户服务还未初始化"),
        CUSTOMER_UNREAD_MESSAGE_ERROR(909002, "调用获取未读消息数量接口时，发生了异常"),
        CUSTOMER_UNKNOWN_ERROR(909999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        CustomerServiceExFactory(final int code, final String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public CustomerServiceEx create(final Throwable throwable, final Integer subCode, final String subMessage) {
            return new CustomerServiceEx(message, code, throwable, subCode, subMessage);
        }

        @Override
        public CustomerServiceEx create(final Throwable throwable) {
            // A wrapped cause gets a null subCode and a sub-message extracted from that cause.
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public CustomerServiceEx create() {
            // The cast selects the Throwable overload, so create() is the same as wrapping a null
            // cause.
            return create((Throwable) null);
        }
    }

    class CustomerServiceEx extends DcEx {
        /**
         * Because this constructor is private, only code inside this interface, which here is the
         * factory, can build the exception.
         */
        private CustomerServiceEx(final String message, final int code, final Throwable originThrowable, final Integer subCode, final String subMessage) {
            super(message, code, originThrowable, subCode, subMessage);
        }
    }

    /**
     * Mutable holder whose public fields all start as non-null strings, so a partly filled
     * instance has no null fields unless a caller assigns one.
     */
    class CustomerInfo {
        public String uid = "";
        public String roleName = "";
        public String roleId = "";
        public String serverId = "";
        public String serverName = "";
        public String vip = "";
        public String recharge = "";
        public String language = "";
        public String title = "";
        public String showId = "";
        /**
         * Unlike the other fields, which start empty, the entrance ID has a fixed default that
         * stays in place unless the caller overwrites it.
         */
        public String entranceId = "DC100";
    }

    void registerUnreadCountListener(final Action1<Integer> callback);

    void showCustomer(final CustomerInfo customerInfo, Map<String, Object> statistics);

    boolean isWindowShowing();

    /**
     * Asynchronous counterpart of the listener above; it takes the same CustomerInfo that
     * showCustomer uses and completes with the count.
     */
    ITask<Integer> getUnreadMsgCount(final CustomerInfo info);
}
