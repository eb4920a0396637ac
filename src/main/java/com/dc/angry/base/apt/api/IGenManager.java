/*
 * Exposes the array of providers and a map from types to strings.
 */
package com.dc.angry.base.apt.api;

import java.lang.reflect.Type;
import java.util.Map;

public interface IGenManager {

    IGenProvider[] getServiceProviders();
    Map<Type, String> getServiceDefines();
}
