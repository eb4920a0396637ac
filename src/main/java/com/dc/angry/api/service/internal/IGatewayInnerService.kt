/*
 * General gateway extension adding the game region id as a string, an authorization token, an
 * isTraefikGateway check and a requester release.
 */
package com.dc.angry.api.service.internal

/**
 * 网关-内部使用
 */
interface IGatewayInnerService : IBaseGatewayInnerService {

    val gameRegionId: String

    fun getAuthorizationToken(): String

    fun isTraefikGateway(): Boolean

    fun releaseRequester()
}
