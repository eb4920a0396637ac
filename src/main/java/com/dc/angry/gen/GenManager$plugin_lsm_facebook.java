/*
 * Registers the plugin's external API key and lists its service providers. Loading the class maps
 * "FacebookMonitor" to IFacebookMonitor in ExternalApiMapper. getServiceDefines contributes no
 * type definitions, and getServiceProviders returns five provider objects for the caller to
 * initialize.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.plugin_lsm_facebook.core.Provider$com$dc$angry$plugin_lsm_facebook$core$FacebookThirdSdkService;
import com.dc.angry.plugin_lsm_facebook.login.Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookLoginService;
import com.dc.angry.plugin_lsm_facebook.login.Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookSocialLoginService;
import com.dc.angry.plugin_lsm_facebook.monitor.IFacebookMonitor;
import com.dc.angry.plugin_lsm_facebook.monitor.Provider$com$dc$angry$plugin_lsm_facebook$monitor$FacebookMonitorService;
import com.dc.angry.plugin_lsm_facebook.share.Provider$com$dc$angry$plugin_lsm_facebook$share$FacebookShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lsm_facebook implements IGenManager {
    static{
        // Runs once when the class is initialized, so the mapping exists before any instance
        // method is called.
        ExternalApiMapper.map("FacebookMonitor",IFacebookMonitor.class);
    }
    @Override
    public Map<Type, String> getServiceDefines() {
        // Returns a fresh empty map on each call, so a caller adding to it does not affect later
        // calls.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Each call builds a new array of new provider objects, in the order listed.
        return new IGenProvider[]{new Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookLoginService(), new Provider$com$dc$angry$plugin_lsm_facebook$core$FacebookThirdSdkService(), new Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookSocialLoginService(), new Provider$com$dc$angry$plugin_lsm_facebook$share$FacebookShareService(), new Provider$com$dc$angry$plugin_lsm_facebook$monitor$FacebookMonitorService()};
    }
}
