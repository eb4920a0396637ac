/*
 * Supplies the providers from the plugin_l_twitter package, two from its login sub-package, one
 * from share and one from core, and declares no type-to-path definitions.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_l_twitter.core.Provider$com$dc$angry$plugin_l_twitter$core$TwitterThirdSdkService;
import com.dc.angry.plugin_l_twitter.login.Provider$com$dc$angry$plugin_l_twitter$login$TwitterLoginService;
import com.dc.angry.plugin_l_twitter.login.Provider$com$dc$angry$plugin_l_twitter$login$TwitterSocialLoginService;
import com.dc.angry.plugin_l_twitter.share.Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_l_twitter implements IGenManager {

  @Override
  public Map<Type, String> getServiceDefines() {
    return new HashMap<>();
  }

  /**
   * Each call builds a new four-element array with new instances, in the order shown: login,
   * share, social login, then the core SDK provider. The core provider comes last even though it
   * sits in a separate sub-package, so callers that depend on position rely on this exact listing.
   */
  @Override
  public IGenProvider[] getServiceProviders() {
    return new IGenProvider[] {
      new Provider$com$dc$angry$plugin_l_twitter$login$TwitterLoginService(),
      new Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService(),
      new Provider$com$dc$angry$plugin_l_twitter$login$TwitterSocialLoginService(),
      new Provider$com$dc$angry$plugin_l_twitter$core$TwitterThirdSdkService(),
    };
  }
}
