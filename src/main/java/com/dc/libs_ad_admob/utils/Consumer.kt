/*
 * Declares a functional interface whose accept method takes no arguments.
 */
package com.dc.libs_ad_admob.utils

fun interface Consumer {

    fun accept()
}
