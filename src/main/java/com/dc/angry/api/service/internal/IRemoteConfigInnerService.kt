package com.dc.angry.api.service.internal

/**
 * Typed getters that read remote configuration values by key; each returns a non-null value.
 */
interface IRemoteConfigInnerService {

    fun getLong(key: String): Long

    fun getDouble(key: String): Double

    fun getString(key: String): String

    fun getBoolean(key: String): Boolean

}
