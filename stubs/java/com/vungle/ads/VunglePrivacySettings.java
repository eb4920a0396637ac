/* Stand-in for Vungle's VunglePrivacySettings: keeps the privacy flags it is given. */
package com.vungle.ads;

public class VunglePrivacySettings {
    public static volatile Boolean gdprStatus, ccpaStatus, coppaStatus;

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }

    public static void setCOPPAStatus(boolean isUserCoppa) {
        coppaStatus = isUserCoppa;
    }
}
