package com.dc.angry.plugin_libs_ksc;

public final class R {
    private R() {
    }
}
