/*
 * Returns one share service provider and an empty map of type definitions; the class keeps no
 * state.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.plugin_s_dianchu.core.Provider$com$dc$plugin_s_dianchu$core$DCShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_s_dianchu implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // A new provider object is built on every call and returned as the sole array element.
        return new IGenProvider[]{new Provider$com$dc$plugin_s_dianchu$core$DCShareService()};
    }
}
