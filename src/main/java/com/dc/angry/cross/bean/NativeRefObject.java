/*
 * Holds the reference id sent in place of a local object, tagged with a fixed platform marker.
 */
package com.dc.angry.cross.bean;

public class NativeRefObject {

    public long __ref;

    public final String __platform = "native";

}
