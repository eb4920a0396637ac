/*
 * Holds one outgoing request (service, path, body, one-way flag and headers) in the form
 * MessageHelper turns into a GatewayMessage. Equality and hashing are written by hand so that the
 * byte array body is compared by content.
 */
package com.dc.angry.sdk_client.adapter

data class Message(
    val service: String,
    val path: String,
    val body: ByteArray,
    /**
     * 是否是 oneWay 消息
     */
    val isOneWay: Boolean,
    val header: Map<String, String> = HashMap()
) {

    // body 按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Message

        if (service != other.service) return false
        if (path != other.path) return false
        // Using != on the arrays would compare references, so two messages with identical bodies
        // would count as different.
        if (!body.contentEquals(other.body)) return false
        if (isOneWay != other.isOneWay) return false
        if (header != other.header) return false

        return true
    }

    override fun hashCode(): Int {
        var result = service.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + body.contentHashCode()
        result = 31 * result + isOneWay.hashCode()
        result = 31 * result + header.hashCode()
        return result
    }
}
