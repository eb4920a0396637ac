package com.dc.ee.corona_plugin_utf8;

public final class R {
    private R() {
    }

}
