package com.dc.angry.api.service.external;

import com.dc.angry.base.proxy.IWebViewListener;

/**
 * 该模块用于提供Web相关的功能
 */
public interface IWebViewService {
    /**
     * @param url     视图实际要访问的目标
     * @param webView 访问状态监听器
     * @return 返回视图的标识
     */
    int loadData(String url, IWebViewListener webView);

    void close(int id);
}
