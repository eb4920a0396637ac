package com.dc.angry.api.service.external;

/**
 * 用于实现一些OPPO渠道的定制需求
 */
public interface IOppoExtraService {

    /**
     * 跳转闲时服务中心
     */
    void jumpLeisureSubject();
}
