/*
 * Forwards await to the remote task, converting the awaiter with a type that IType.merge builds
 * from IAwait and currentType's first generic type, so currentType must be set first.
 */
package com.dc.angry.cross.proxy.task;

import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteTask extends BaseRemoteProxy implements ITask {

    @Override
    @SuppressWarnings("unchecked")
    public void await(IAwait await) {
        invoke("await",
                new IConverter.ToEngineData(IType.merge(IAwait.class, currentType.getGenericTypes()[0]), await));
    }
}
