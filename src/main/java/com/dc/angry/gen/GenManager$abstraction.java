/*
 * Lists one provider for a logging implementation and adds no type-to-path definitions, so this
 * manager supplies an implementation without declaring any interface.
 */
package com.dc.angry.gen;

import com.dc.angry.abstraction.impl.log.Provider$com$dc$angry$abstraction$impl$log$AKLogger;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$abstraction implements IGenManager {

  @Override
  public Map<Type, String> getServiceDefines() {
    return new HashMap<>();
  }

  @Override
  public IGenProvider[] getServiceProviders() {
    // A new array and a new provider instance are built on every call, so two calls never hand
    // back the same objects.
    return new IGenProvider[] {
      new Provider$com$dc$angry$abstraction$impl$log$AKLogger(),
    };
  }
}
