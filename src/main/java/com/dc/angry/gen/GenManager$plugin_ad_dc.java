/*
 * Supplies a single provider from the plugin_ad_dc package and declares no type-to-path
 * definitions.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_ad_dc.Provider$com$dc$angry$plugin_ad_dc$DianchuAdService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_ad_dc implements IGenManager {

  @Override
  public Map<Type, String> getServiceDefines() {
    return new HashMap<>();
  }

  /**
   * A new one-element array with a new provider instance is built each call, so callers never
   * share instances between calls.
   */
  @Override
  public IGenProvider[] getServiceProviders() {
    return new IGenProvider[] {
      new Provider$com$dc$angry$plugin_ad_dc$DianchuAdService(),
    };
  }
}
