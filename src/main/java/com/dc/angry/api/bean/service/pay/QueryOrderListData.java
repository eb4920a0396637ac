/*
 * CodeLikeDataBody subtype whose payload is an OrderInfoList.
 */
package com.dc.angry.api.bean.service.pay;

import com.dc.angry.api.bean.service.CodeLikeDataBody;
import com.dc.angry.api.bean.service.pay.data.OrderInfoList;

public class QueryOrderListData extends CodeLikeDataBody<OrderInfoList> {
}
