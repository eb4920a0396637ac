/*
 * Names customer-service flavors with string flags, returns customer extra text and triggers an
 * unread message count notification.
 */
package com.dc.angry.api.service.internal;

public interface ICustomerInnerService {

    String CUSTOMER_FLAG_QI_YU_OVERSEAS = "qiYuOverseas";

    String CUSTOMER_FLAG_QI_YU = "qiYu";

    String CUSTOMER_FLAG_DIAN_CHU = "dianChu";

    String CUSTOMER_FLAG_AI_HELPER = "AIHelper";

    String getCustomerExtra();

    void notifyUnreadMsgCount();

}
