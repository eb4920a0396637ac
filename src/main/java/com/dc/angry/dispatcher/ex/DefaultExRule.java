/*
 * Turns a throwable into an ordered JSON object. A DcEx contributes its extra fields, then its
 * code, message and plugin sub code and message. Any other throwable gets the common unknown-error
 * code, with its toString as the message. dump also adds the printed stack trace; getDcExString
 * leaves it out.
 */
package com.dc.angry.dispatcher.ex;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExRule;
import com.dc.angry.base.global.constants.CONST_ERROR;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常的 JSON 表示：code、message、sub_code、sub_message、payload、stack
 */
public class DefaultExRule implements IExRule {

    @Override
    public String getDcExString(Throwable throwable) {
        return toJson(throwable, false).toJSONString();
    }

    @Override
    public String dump(Throwable throwable) {
        return toJson(throwable, true).toJSONString();
    }

    @Override
    public String getStack(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    private JSONObject toJson(Throwable throwable, boolean withStack) {
        // The true argument makes an ordered object, so keys print in insertion order.
        JSONObject json = new JSONObject(true);
        if (throwable instanceof DcEx) {
            DcEx ex = (DcEx) throwable;
            // Extras go in first, so an extra using the same key as code, message or a sub field
            // is overwritten by the fixed value.
            json.putAll(ex.getExtra());
            json.put(CONST_ERROR.key.code, ex.getCode());
            json.put(CONST_ERROR.key.message, ex.getDescriber());
            json.put(CONST_ERROR.key.subCode, ex.getPluginCode());
            json.put(CONST_ERROR.key.subMessage, ex.getPluginMessage());
        } else {
            json.put(CONST_ERROR.key.code, CONST_ERROR.code_common.common_unknown_error);
            json.put(CONST_ERROR.key.message, String.valueOf(throwable));
        }
        if (withStack) {
            json.put(CONST_ERROR.key.stack, getStack(throwable));
        }
        return json;
    }
}
