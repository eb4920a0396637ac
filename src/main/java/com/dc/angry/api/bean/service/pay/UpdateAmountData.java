/*
 * CodeLikeDataBody subtype with a Void payload, so it carries no payload value.
 */
package com.dc.angry.api.bean.service.pay;

import com.dc.angry.api.bean.service.CodeLikeDataBody;

public class UpdateAmountData extends CodeLikeDataBody<Void>{}
