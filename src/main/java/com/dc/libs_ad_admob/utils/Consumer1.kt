/*
 * Declares a functional interface whose accept method takes one generic argument.
 */
package com.dc.libs_ad_admob.utils

fun interface Consumer1<P1> {

    fun accept(p1: P1)
}
