/*
 * Sends purchases and custom events to the Facebook AppEventsLogger. The logger is created only
 * when the Android lifecycle reports onCreate, using the activity from mAndroidService, so
 * logPurchase and logEvent depend on that event having fired first.
 */
package com.dc.angry.plugin_lsm_facebook.monitor;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.common.MapUtils;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

@ServiceProvider(value = IFacebookMonitor.class)
public class FacebookEventLogger implements IServiceLifecycle<Object>, IFacebookMonitor {
    IAndroidService mAndroidService;
    private AppEventsLogger logger;
    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceStart() {
        mAndroidService.getLifeCycle()
                .getOnCreate()
                .subscribe(
                        bundle -> {
                            logger = AppEventsLogger.newLogger(mAndroidService.getActivity());
                        }
                );
    }

    @Override
    public void logPurchase(String currency, float amount) {
        // The float is widened exactly, so 0.99f is logged as 0.9900000095367431640625.
        // Currency.getInstance throws IllegalArgumentException for an unknown currency code.
        logger.logPurchase(new BigDecimal(amount), Currency.getInstance(currency));
    }

    @Override
    public void logEvent(String eventName, Map<String, Object> params) {
        // A null map logs the bare event name; otherwise the map is converted to a Bundle of
        // parameters.
        if (params == null) {
            logger.logEvent(eventName);
        } else {
            logger.logEvent(eventName , MapUtils.INSTANCE.convertMapToBundle(params));
        }
    }

    @Override
    public void onServiceUnload() {

    }
}
