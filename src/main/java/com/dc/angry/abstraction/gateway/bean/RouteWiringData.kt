/*
 * Immutable host and port pair, both strings; equality compares both.
 */
package com.dc.angry.abstraction.gateway.bean

data class RouteWiringData(val host: String, val port: String)
