package com.dc.ee.corona_plugin_openssl;

public final class R {
    private R() {
    }

}
