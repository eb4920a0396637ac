/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package com.dc.angry.proto_converter;

public class NonClass {
}
