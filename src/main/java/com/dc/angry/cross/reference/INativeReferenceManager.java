/*
 * Contract for issuing numeric handles for typed objects, releasing those handles, and resolving a
 * handle back to its engine data.
 */
package com.dc.angry.cross.reference;

import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;

public interface INativeReferenceManager {

    long ref(final IType sign, final Object object);

    void unRef(final long ref);

    IConverter.ToEngineData get(long ref);
}
