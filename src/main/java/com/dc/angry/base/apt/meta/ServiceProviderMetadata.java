/*
 * Mutable record of one service provider. It holds service type, extra key, path, initialization
 * timing, a getter for the instance, the fields to fill, and optional load, unload and start
 * callbacks.
 */
package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;

import java.util.List;

public class ServiceProviderMetadata{

    public InitialType initialType;
    public Class<?> serviceType;
    public String extra;
    /** 服务对应的 service path */
    public String path;
    public Func0<?> serviceGetter;
    public List<ServiceFindingMetadata> serviceFindings;
    /**
     * All three callbacks start as null; onLoadAction also receives an IConfigManager alongside
     * the service object.
     */
    public Action2<Object, IConfigManager> onLoadAction = null;
    public Action1<Object> onUnloadAction = null;
    /** 服务启动时回调此服务对象 */
    public Action1<Object> onStartAction = null;

}
