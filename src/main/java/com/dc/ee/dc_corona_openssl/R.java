package com.dc.ee.dc_corona_openssl;

public final class R {
  private R() {}
}
