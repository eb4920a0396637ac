package com.dc.ee.corona_plugin_zip;

public final class R {
  private R() {}
}
