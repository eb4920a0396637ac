/* Stand-in for Google Mobile Ads' AdValue: what a shown ad earned. */
package com.google.android.gms.ads;

/**
 * PrecisionType names only UNKNOWN and ESTIMATED, not the library's PUBLISHER_PROVIDED and
 * PRECISE.
 */
public class AdValue {
    public interface PrecisionType {
        int UNKNOWN = 0;
        int ESTIMATED = 1;
    }

    private final long valueMicros;
    private final String currencyCode;
    private final int precisionType;

    AdValue(long valueMicros, String currencyCode, int precisionType) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
        this.precisionType = precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
