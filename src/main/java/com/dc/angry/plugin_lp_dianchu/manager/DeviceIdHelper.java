/*
 * Static helpers for device and advertising identifiers, plus regex checks for user input. The
 * Google advertising ID is looked up in order: a static field, then device preferences, then
 * Google Play services. Values flagged as dirty are thrown away, and a good value is stored
 * lowercase with its hyphens removed. Device identifiers use the SDK's login ID first, then an
 * older cached ID, then DeviceUtil.
 */
package com.dc.angry.plugin_lp_dianchu.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.StringUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class DeviceIdHelper {
    /**
     * Preference key under which the normalized advertising ID is kept.
     */
    public static final String GOOGLE_ID_TYPE_KEY = "dc_google_id_type";
    /**
     * In-memory copy of the advertising ID; empty means it has not been resolved yet.
     */
    public static String cachedGoogleId = "";

    public static String getAdvertisingId(Context context) throws Exception {
        // On the Chinese mainland no lookup is made and "" is returned.
        if (DianchuSdk.getInstance().isChineseMainland()) return "";
        try {
            AdvertisingIdClient.Info info = new AdvertisingIdClient(context).getInfo();
            String advertisingIdInfo = info.getId();
            if (TextUtils.isEmpty(advertisingIdInfo)) {
                return "";
            }
            return advertisingIdInfo;
        } catch (Exception e) {
            // Fallback through the static lookup; an exception here reaches the caller, and its ID
            // is returned even if null or empty.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info.getId();
        }
    }

    public static boolean isIdCardNumber(String idCard) {
        // Two forms are accepted. The first has 18 characters: six digits not starting with 0, a
        // year starting 18, 19, 2 or 3, a month from 01 to 12, a day, three digits, and a final
        // digit or X/x. The second has 15 digits: 6 + 2-digit year + 2 + 2 + 3. A null argument
        // throws NullPointerException.
        String REGX_ID_CARD18 = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        return idCard.matches(REGX_ID_CARD18);
    }

    public static boolean isMobileNumber(String mobiles) {
        // Matches exactly eleven digits where the first is 1, that is, a 1 followed by ten digits.
        String REGX_MOBILE = "(^1([0-9]\\d{9})$)";
        return mobiles.matches(REGX_MOBILE);
    }

    public static boolean startsWithLetter(String str) {
        // True when the first character is an ASCII letter; an empty string gives false.
        String REGX = "(^[a-zA-Z].*$)";
        return str.matches(REGX);
    }

    public static boolean isValidUsername(String username) {
        // A letter followed by at least one word character, so "a" fails and "a_1" passes.
        String REGX = "^[a-zA-Z]\\w+$";
        return username.matches(REGX);
    }

    public static boolean isEmail(String email) {
        String REGX = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        return email.matches(REGX);
    }

    public static String getCachedDeviceId() {
        // The old cached ID is read only when the device service exists and reports
        // isDeviceIdFromCache; otherwise "" is returned.
        IDeviceInnerService deviceService = ServiceFinderProxy.findService(IDeviceInnerService.class);
        String deviceId = "";
        if (deviceService != null && deviceService.isDeviceIdFromCache()) {
            deviceId = (String) PreferManager.useDevice().get("DCDeviceId", "");
            if (!TextUtils.isEmpty(deviceId)) {
                Agl.i("dianchuSDK>>>: get deviceid for old cache :" + deviceId);
            }
        }
        return deviceId;
    }

    public static String getLoginDeviceId() {
        // Prefers the SDK login ID; when it is empty, getDcDeviceId is used and saved under
        // "dianchu_device_login_id".
        String deviceId = DianchuSdk.getInstance().getDeviceLoginId();
        if (!TextUtils.isEmpty(deviceId)) {
            Agl.i("dianchuSDK>>>: get deviceid for new cache :" + deviceId);
        } else {
            deviceId = DianchuSdk.getInstance().getDcDeviceId();
            PreferManager.useDevice().set("dianchu_device_login_id", deviceId);
        }
        return deviceId;
    }

    /**
     * Despite the callback, onResult runs synchronously on the caller's thread before this method
     * returns.
     */
    public static void fetchDeviceIdAsync(final Action1<String> onResult) {
        String deviceId = DeviceUtil.getAndroidID();
        // A dirty Android ID is replaced by a random ID.
        if (StringUtils.isDirtyDeviceId(deviceId)) {
            deviceId = DeviceUtil.getRandomId();
        }
        onResult.call(deviceId);
    }

    public static String getGoogleAdId() {
        // The memory copy wins; otherwise the stored value is loaded, and a dirty one is erased
        // from preferences as well.
        if (!TextUtils.isEmpty(cachedGoogleId)) return cachedGoogleId;
        cachedGoogleId = (String) PreferManager.useDevice().get(GOOGLE_ID_TYPE_KEY, "");
        if (StringUtils.isDirtyDeviceId(cachedGoogleId)) {
            cachedGoogleId = "";
            PreferManager.useDevice().set(GOOGLE_ID_TYPE_KEY, "");
        }
        if (!TextUtils.isEmpty(cachedGoogleId)) return cachedGoogleId;
        // Google Play services are queried only when they are available; a failure is logged and
        // leaves the ID empty.
        if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(
                DianchuSdk.getInstance().getApplication()) == ConnectionResult.SUCCESS) {
            try {
                cachedGoogleId = getAdvertisingId(DianchuSdk.getInstance().getApplication());
            } catch (Exception e) {
                Agl.e(e.getMessage());
            }
        }
        if (!TextUtils.isEmpty(cachedGoogleId) && !StringUtils.isDirtyDeviceId(cachedGoogleId)) {
            // For example, "AB12-CD34" becomes "ab12cd34" and is saved for later calls.
            cachedGoogleId = cachedGoogleId.replace("-", "").toLowerCase();
            PreferManager.useDevice().set(GOOGLE_ID_TYPE_KEY, cachedGoogleId);
        } else {
            // Empty or dirty results are not saved, so the next call tries the lookup again.
            cachedGoogleId = "";
        }
        return cachedGoogleId;
    }

    public static String getDeviceIdentifier() {
        String dcDeviceId = DianchuSdk.getInstance().getDeviceLoginId();
        if (!TextUtils.isEmpty(dcDeviceId)) {
            return dcDeviceId;
        }
        String oldDeviceId = getCachedDeviceId();
        if (!TextUtils.isEmpty(oldDeviceId)) {
            return oldDeviceId;
        }
        String deviceId = DeviceUtil.getDeviceId();
        String deviceType = (String) PreferManager.useDevice().get("DCDeviceIdType", "");
        // DeviceUtil.getDeviceId() is called either way, but it is returned only when the stored
        // ID type is not "uuid".
        if ("uuid".equals(deviceType)) {
            return "";
        }
        return deviceId;
    }
}
