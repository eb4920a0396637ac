/*
 * Contract DcEx fulfils: a code, a description, stack text and a JSON extra.
 */
package com.dc.angry.base.ex;

import com.alibaba.fastjson.JSONObject;

public interface IExDescriber {
    public int getCode();

    public String getDescriber();

		public String getStack();

    public JSONObject getExtra();
}
