/*
 * Supplies a single AdMob ad service provider and declares no type-to-path definitions.
 */
package com.dc.angry.gen;

import com.dc.angry.ad_admob.Provider$com$dc$angry$ad_admob$GoogleAdMobService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_ad_admob implements IGenManager {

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
      new Provider$com$dc$angry$ad_admob$GoogleAdMobService(),
    };
  }
}
