/* Stand-in for Tapjoy's SDK: keeps the user consent it is given. */
package com.tapjoy;

public class Tapjoy {
    public static volatile String userConsent;

    public static void setUserConsent(String value) {
        userConsent = value;
    }
}
