/*
 * Status-only reply with no data payload, whose fields are filled from capitalised keys.
 */
package com.dc.angry.api.bean.service;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 旧版服务返回体：{"Stat": 0, "Info": "..."}，Stat 为 0 表示成功
 */
public class StatLikeDataBody {
    private Integer stat;
    private String info;

    public Integer getStat() {
        return stat;
    }

    /**
     * The JSONField names on the setters let fastjson fill these fields from the keys Stat and
     * Info instead of the lowercase property names.
     */
    @JSONField(name = "Stat")
    public void setStat(Integer stat) {
        this.stat = stat;
    }

    public String getInfo() {
        return info;
    }

    @JSONField(name = "Info")
    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isSuccess() {
        // A null stat is a failure, and the null check comes before the unboxing comparison.
        return stat != null && stat == 0;
    }
}
