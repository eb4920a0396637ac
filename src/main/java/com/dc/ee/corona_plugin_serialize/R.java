package com.dc.ee.corona_plugin_serialize;

public final class R {
    private R() {
    }

}
