/*
 * Supplies the providers from the plugin_lp_dianchu package, two from its core sub-package, one
 * from login and one from pay, and declares no type-to-path definitions.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_lp_dianchu.core.Provider$com$dc$angry$plugin_lp_dianchu$core$ChannelService;
import com.dc.angry.plugin_lp_dianchu.core.Provider$com$dc$angry$plugin_lp_dianchu$core$DianchuThirdSdkService;
import com.dc.angry.plugin_lp_dianchu.login.Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService;
import com.dc.angry.plugin_lp_dianchu.pay.Provider$com$dc$angry$plugin_lp_dianchu$pay$DianchuPayService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lp_dianchu implements IGenManager {

  @Override
  public Map<Type, String> getServiceDefines() {
    return new HashMap<>();
  }

  /**
   * Each call builds a new four-element array with new instances, in the order shown: channel,
   * pay, core SDK, then login. The two core providers are not adjacent, so callers that depend on
   * position rely on this exact listing.
   */
  @Override
  public IGenProvider[] getServiceProviders() {
    return new IGenProvider[] {
      new Provider$com$dc$angry$plugin_lp_dianchu$core$ChannelService(),
      new Provider$com$dc$angry$plugin_lp_dianchu$pay$DianchuPayService(),
      new Provider$com$dc$angry$plugin_lp_dianchu$core$DianchuThirdSdkService(),
      new Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService(),
    };
  }
}
