/*
 * Turns each Consumer interface, from zero to nine arguments, into the matching Kotlin function
 * type by returning a reference bound to its accept method. Each call on the returned function
 * goes straight to the given consumer, so that consumer stays reachable as long as the function
 * does.
 */
package com.dc.libs_ad_admob.utils

import kotlin.jvm.JvmStatic

object FunctionUtils {

    @JvmStatic
    fun functional(consumer: Consumer): () -> Unit {
        return consumer::accept
    }

    @JvmStatic
    fun <T> functional(consumer: Consumer1<in T>): (T) -> Unit {
        return consumer::accept
    }

    @JvmStatic
    fun <T1, T2> functional(consumer: Consumer2<in T1, in T2>): (T1, T2) -> Unit {
        return consumer::accept
    }

    @JvmStatic
    fun <T1, T2, T3> functional(consumer: Consumer3<in T1, in T2, in T3>): (T1, T2, T3) -> Unit {
        return consumer::accept
    }

    @JvmStatic
    fun <T1, T2, T3, T4> functional(consumer: Consumer4<in T1, in T2, in T3, in T4>): (T1, T2, T3, T4) -> Unit {
        return consumer::accept
    }

    @JvmStatic
    fun <T1, T2, T3, T4, T5> functional(consumer: Consumer5<in T1, in T2, in T3, in T4, in T5>): (T1, T2, T3, T4, T5) -> Unit {
        return consumer::accept
    }

    @JvmStatic
    fun <T1, T2, T3, T4, T5, T6> functional(consumer: Consumer6<in T1, in T2, in T3, in T4, in T5, in T6>): (T1, T2, T3, T4, T5, T6) -> Unit {
        return consumer::accept
    }

    @JvmStatic
    fun <T1, T2, T3, T4, T5, T6, T7> functional(consumer: Consumer7<in T1, in T2, in T3, in T4, in T5, in T6, in T7>): (T1, T2, T3, T4, T5, T6, T7) -> Unit {
        return consumer::accept
    }

    @JvmStatic
    fun <T1, T2, T3, T4, T5, T6, T7, T8> functional(consumer: Consumer8<in T1, in T2, in T3, in T4, in T5, in T6, in T7, in T8>): (T1, T2, T3, T4, T5, T6, T7, T8) -> Unit {
        return consumer::accept
    }

    @JvmStatic
    fun <T1, T2, T3, T4, T5, T6, T7, T8, T9> functional(consumer: Consumer9<in T1, in T2, in T3, in T4, in T5, in T6, in T7, in T8, in T9>): (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> Unit {
        return consumer::accept
    }
}
