/*
 * Declares a functional interface whose accept method takes three generic arguments.
 */
package com.dc.libs_ad_admob.utils

fun interface Consumer3<P1, P2, P3> {

    fun accept(p1: P1, p2: P2, p3: P3)
}
