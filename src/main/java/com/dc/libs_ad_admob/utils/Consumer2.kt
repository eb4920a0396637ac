/*
 * Declares a functional interface whose accept method takes two generic arguments.
 */
package com.dc.libs_ad_admob.utils

fun interface Consumer2<P1, P2> {

    fun accept(p1: P1, p2: P2)
}
