/*
 * Enumerates protocol kinds DCRPC, HTTPS, DCDN and WEBSOCKET as constants.
 */
package com.dc.angry.abstraction.gateway.bean

enum class ProtocolType {
    DCRPC,
    HTTPS,
    DCDN,
    WEBSOCKET
}
