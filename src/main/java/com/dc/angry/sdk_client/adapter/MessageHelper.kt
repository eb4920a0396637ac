/*
 * Converts between the SDK's Message and the protobuf GatewayMessage. The connect message has no
 * body, only the client public key and gateway key in metadata. A request body goes through the
 * send chain chosen by DataOperateConfig, and a response body goes through the receive chain
 * chosen from the response. A Payload links the identity and the chacha20 timestamp with that
 * chain.
 */
package com.dc.angry.sdk_client.adapter

import android.text.TextUtils
import com.dc.angry.sdk_client.GatewayProtobuf.CompressType
import com.dc.angry.sdk_client.GatewayProtobuf.EncryptionType
import com.dc.angry.sdk_client.GatewayProtobuf.GatewayMessage
import com.dc.angry.sdk_client.GatewayProtobuf.MessageType
import com.dc.angry.sdk_client.NException
import com.dc.angry.sdk_client.auxilliary.DataOpChainFactory
import com.dc.angry.sdk_client.auxilliary.IDataOperator
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.processor.PublicKeyHub
import com.google.protobuf.ByteString

object MessageHelper {

    fun newConnectMessage(identity: Int, gwKey: String, sequence: Int): GatewayMessage {
        return GatewayMessage.newBuilder()
            .setType(MessageType.REQ)
            .setId(sequence)
            .setCompress(CompressType.NONE_COMPRESS)
            .setEncryption(EncryptionType.NONE_ENCRYPTION)
            .putMetadata("Gw-Cpub", PublicKeyHub.I.generateCPubKey(identity))
            .putMetadata("Gw-Key", gwKey)
            .build()
    }

    @Throws(NException::class)
    fun convertSendMessage(
        request: Message,
        config: DataOperateConfig,
        sequence: Int,
        identity: Int
    ): GatewayMessage {
        val payload = IDataOperator.Payload(identity)
        // When chacha20 is used, the protobuf encryption field stays NONE_ENCRYPTION, and the
        // chacha20 choice is carried only in the Gw-Encrypt-Type metadata added below.
        val builder = GatewayMessage.newBuilder()
            .setType(MessageType.REQ)
            .setId(sequence)
            .setServicePath(request.service)
            .setCompress(config.compressType())
            .setEncryption(if (config.isChacha20Encrypt()) EncryptionType.NONE_ENCRYPTION else config.encryptType())
            .setIsOneway(request.isOneWay)
            .setBody(
                ByteString.copyFrom(
                    DataOpChainFactory.reuseSendOpChain(config).operate(request.body, payload)
                )
            )

        if (!TextUtils.isEmpty(request.path)) {
            builder.putMetadata("Http-Path", request.path)
        }
        // Entries with an empty key or empty value are dropped without any error.
        request.header.forEach { (key, value) ->
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.putMetadata(key, value)
            }
        }

        if (config.isChacha20Encrypt()) {
            builder.putMetadata("Gw-Encrypt-Type", "chacha20")
            // This is read after the send chain has run on the same payload, so the timestamp sent
            // is whatever the payload holds at that point.
            builder.putMetadata("Gw-Encrypt-Timestamp", payload.timestamp.toString())
        }

        return builder.build()
    }

    /**
     * 根据响应, 反查回包数据
     */
    @Throws(NException::class)
    fun convertReceiveMessage(response: GatewayMessage, identity: Int): ByteArray {
        val payload = IDataOperator.Payload(identity)
        if (isChacha20Message(response)) {
            // This must be set before the receive chain runs, because the chain receives this
            // payload. A missing header gives 0, and a non-numeric one makes toLong throw
            // NumberFormatException, which is not an NException.
            payload.timestamp =
                response.getMetadataOrDefault("Gw-Encrypt-Timestamp", "0").toLong()
        }

        return DataOpChainFactory
            .reuseReceiveOpChain(response)
            .operate(response.body.toByteArray(), payload)
    }

    fun isChacha20Message(message: GatewayMessage): Boolean {
        // The match ignores case, so CHACHA20 also counts. A missing header falls back to the
        // empty default and gives false.
        return "chacha20".equals(message.getMetadataOrDefault("Gw-Encrypt-Type", ""), ignoreCase = true)
    }

}
