/*
 * CodeLikeDataBody subtype whose payload is an OrderStatus.
 */
package com.dc.angry.api.bean.service.pay;

import com.dc.angry.api.bean.service.CodeLikeDataBody;
import com.dc.angry.api.bean.service.pay.data.OrderStatus;

public class QueryOrderStatusData extends CodeLikeDataBody<OrderStatus> {
}
