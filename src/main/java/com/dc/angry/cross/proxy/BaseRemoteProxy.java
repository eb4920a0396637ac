/*
 * Base for proxies that forward each local call to a remote object named by __ref, converting
 * arguments to strings and passing them with the method name to the remote platform.
 */
package com.dc.angry.cross.proxy;

import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.platform.IRemotePlatform;

public abstract class BaseRemoteProxy {
    public String __platform;
    /**
     * Starts at -1; invoke and finalize pass it on as is.
     */
    public long __ref = -1;

    private IConverter converter;
    private IRemotePlatform remotePlatform;
    protected IType currentType;

    /**
     * setConverter and setRemotePlatform must be called first; order is kept, so datas[i] becomes
     * strs[i].
     */
    protected void invoke(String funcName, IConverter.ToEngineData... datas) {
        String[] strs = new String[datas.length];
        for (int i = 0; i < datas.length; i++) {
            IConverter.ToEngineData data = datas[i];
            String str = converter.toString(data);
            strs[i] = str;
        }
        this.remotePlatform.invoke(__ref, funcName, strs);
    }

    public void setConverter(IConverter converter) {
        this.converter = converter;
    }

    public void setRemotePlatform(IRemotePlatform remotePlatform) {
        this.remotePlatform = remotePlatform;
    }

    public void setCurrentType(IType currentType) {
        this.currentType = currentType;
    }

    /**
     * Asks the remote platform to release __ref when this object is garbage collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        remotePlatform.unref(__ref);
    }

}
