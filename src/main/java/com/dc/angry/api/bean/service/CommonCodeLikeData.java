/*
 * CodeLikeDataBody subtype whose payload type is a raw fastjson JSONObject.
 */
package com.dc.angry.api.bean.service;

import com.alibaba.fastjson.JSONObject;

public class CommonCodeLikeData extends CodeLikeDataBody<JSONObject> {
}
