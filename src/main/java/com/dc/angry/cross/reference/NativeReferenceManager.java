/*
 * Keeps a map from numeric handles to wrapped objects marked for pass-by-reference, so that a
 * handle can later be resolved back to its type and object, or dropped. Every method is
 * synchronized on the instance.
 */
package com.dc.angry.cross.reference;

import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NativeReferenceManager implements INativeReferenceManager {

    private Map<Long, IConverter.ToEngineData> objectReg = new HashMap<>();

    /**
     * Starts at -1, so the object passed to the constructor gets handle -1. Each later ref returns
     * the current value and then advances it, giving 0, 1, 2 and so on.
     */
    private long currentRef = -1;

    public NativeReferenceManager(Type type, Object src) {
        ref(IType.from(type), src);
    }

    @Override
    public synchronized long ref(IType sign, Object object) {
        final IConverter.ToEngineData data = new IConverter.ToEngineData(sign, object);
        data.passType = IConverter.PassType.REFERENCE;
        objectReg.put(currentRef, data);
        return currentRef++;
    }

    @Override
    public synchronized void unRef(long ref) {
        // -1 is the root reference registered by the constructor and is never released
        if (ref == -1L) {
            return;
        }

        objectReg.remove(ref);
    }

    @Override
    public synchronized IConverter.ToEngineData get(long ref) {
        // An unknown or already released handle yields null.
        return objectReg.get(ref);
    }
}
