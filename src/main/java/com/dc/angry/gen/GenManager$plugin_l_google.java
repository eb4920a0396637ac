/*
 * Supplies the providers from the google_login package, two from its login sub-package and one
 * from core, and declares no type-to-path definitions.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.google_login.core.Provider$com$dc$angry$google_login$core$GoogleThirdSdkService;
import com.dc.angry.google_login.login.Provider$com$dc$angry$google_login$login$GoogleLoginService;
import com.dc.angry.google_login.login.Provider$com$dc$angry$google_login$login$GoogleSocialLoginService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_l_google implements IGenManager {

  @Override
  public Map<Type, String> getServiceDefines() {
    return new HashMap<>();
  }

  /**
   * Each call builds a new three-element array with new instances, in the order shown: the social
   * login provider first, then the core SDK provider, then the login provider. Callers that depend
   * on position rely on this listing.
   */
  @Override
  public IGenProvider[] getServiceProviders() {
    return new IGenProvider[] {
      new Provider$com$dc$angry$google_login$login$GoogleSocialLoginService(),
      new Provider$com$dc$angry$google_login$core$GoogleThirdSdkService(),
      new Provider$com$dc$angry$google_login$login$GoogleLoginService(),
    };
  }
}
