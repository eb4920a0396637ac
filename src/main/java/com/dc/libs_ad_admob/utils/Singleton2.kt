package com.dc.libs_ad_admob.utils

open class Singleton2<out T, in A, in B>(val creator: (A,B) -> T) {
    @Volatile
    private var instance: T? = null

    // Creates the instance on the first call only; later arguments are ignored
    fun init(arg1: A, arg2: B) {
        synchronized(this) {
            if (instance == null) {
                instance = creator(arg1, arg2)
            }
        }
    }

    fun getInstance(): T {
        return instance!!
    }
}
