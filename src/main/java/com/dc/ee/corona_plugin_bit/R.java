package com.dc.ee.corona_plugin_bit;

public final class R {
    private R() {
    }

}
