/* Stand-in for UMP's ConsentRequestParameters. */
package com.google.android.ump;

/**
 * Builder drops debug settings, which UMP keeps.
 */
public class ConsentRequestParameters {
    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
