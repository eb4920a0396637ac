/*
 * Resolves a service name to its API class through ExternalApiMapper, then fetches the instance
 * from ServiceFinderProxy. Unknown names and services that cannot be found both raise a
 * RuntimeException that quotes the name.
 */
package com.dc.angry.facade;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.base.global.ExternalApiMapper;

import java.util.List;

public class PresetObject implements INativePreset {

    @Override
    public Object findService(String serviceName, String extra) {
        Class<?> apiClass = ExternalApiMapper.get(serviceName);
        if (apiClass == null) throw new RuntimeException(
                String.format("serviceName: \"%s\" extra: \"%s\" not found", serviceName, extra)
        );

        // Null and the literal strings "null" and "nil" all count as no extra and become the empty
        // string before the lookup.
        if (extra == null || extra.equals("null") || extra.equals("nil")) {
            extra = "";
        }

        Object service = ServiceFinderProxy.findService(apiClass, extra);
        if (service == null) throw new RuntimeException(
                String.format("serviceName: \"%s\" extra: \"%s\" not found", serviceName, extra)
        );
        return service;
    }

    @Override
    public Object findDefaultService(String serviceName) {
        Class<?> apiClass = ExternalApiMapper.get(serviceName);
        if (apiClass == null) throw new RuntimeException(
                String.format("serviceName: \"%s\" not found", serviceName)
        );

        // The default container lists the extras registered for this class. Exactly one is
        // required: none is reported as not found, and two or more as ambiguous.
        List<String> extras = ServiceFinderProxy.getServiceDispatcher().getDefaultServiceContainer().getExtras(apiClass);
        if (extras == null || extras.size() == 0) throw new RuntimeException(
                String.format("serviceName: \"%s\" not found", serviceName)
        );
        if (extras.size() > 1) throw new RuntimeException(
                String.format("serviceName: \"%s\" contains more than one instance. please specify extra! ", serviceName)
        );
        // Unlike findService, this result is returned without a null check.
        return ServiceFinderProxy.findService(apiClass, extras.get(0));
    }
}
