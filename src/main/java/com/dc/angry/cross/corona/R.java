package com.dc.angry.cross.corona;

@SuppressWarnings("WeakerAccess")
public final class R {
    private R(){}
}
