/*
 * Holds one instance that is built from three arguments on the first init call.
 */
package com.dc.libs_ad_admob.utils

open class Singleton3<out T0, in T1, in T2, in T3>(creator: (T1, T2, T3) -> T0) {

    val creator: (T1, T2, T3) -> T0 = creator

    @Volatile
    private var _instance: T0? = null

    /**
     * Throws NullPointerException if init has not run yet.
     */
    fun getInstance(): T0 = _instance!!

    fun init(param1: T1, param2: T2, param3: T3) {
        synchronized(this) {
            // Later init calls ignore their arguments and keep the first instance.
            if (_instance == null)
                _instance = creator(param1, param2, param3)
        }
    }
}
