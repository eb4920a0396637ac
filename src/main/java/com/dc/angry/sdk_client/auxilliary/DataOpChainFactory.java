/*
 * Compiles to an empty class with no members.
 */
package com.dc.angry.sdk_client.auxilliary;

import com.dc.angry.sdk_client.GatewayProtobuf.CompressType;
import com.dc.angry.sdk_client.GatewayProtobuf.EncryptionType;
import com.dc.angry.sdk_client.GatewayProtobuf.GatewayMessage;
import com.dc.angry.sdk_client.adapter.MessageHelper;
import com.dc.angry.sdk_client.config.DataOperateConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 按压缩类型与加密类型缓存数据处理链，相同配置复用同一条链。
 */
public class DataOpChainFactory {
    /**
     * Send-side cache; chains are only added, never removed, so each stays for the life of the
     * process.
     */
    private static final Map<CompressType, Map<EncryptionType, IDataOpChain>>
            sOpSendChain = new HashMap<>();

    /**
     * Receive-side cache, filled by both reuseReceiveOpChain overloads.
     */
    private static final Map<CompressType, Map<EncryptionType, IDataOpChain>>
            sOpReceiveChain = new HashMap<>();

    /**
     * The isSend flag only decides which chain class is built on a miss; a cache hit returns
     * whatever the given map already holds.
     */
    private static IDataOpChain pickDataOpChain(
            Map<CompressType, Map<EncryptionType, IDataOpChain>> chainMap,
            CompressType type, EncryptionType encrypt, boolean isSend) {

        Map<EncryptionType, IDataOpChain> iDataOpChainMap = chainMap.get(type);
        // Creates the inner map lazily the first time a compression type is seen.
        if (iDataOpChainMap == null) {
            iDataOpChainMap = new HashMap<>();
            chainMap.put(type, iDataOpChainMap);
        }
        IDataOpChain chain = iDataOpChainMap.get(encrypt);
        // On a miss the new chain gets a fresh DataOperateConfig rebuilt from the two keys, not
        // the caller's config object.
        if (chain == null) {
            if (isSend) {
                chain = new SendDataOpChain(new DataOperateConfig(type, encrypt));
            } else {
                chain = new ReceiveDataOpChain(new DataOperateConfig(type, encrypt));
            }
            iDataOpChainMap.put(encrypt, chain);
        }
        return chain;
    }

    /**
     * Uses only the compression and encryption types from config as the cache key.
     */
    public static IDataOpChain reuseSendOpChain(DataOperateConfig config) {
        return DataOpChainFactory.pickDataOpChain(
                DataOpChainFactory.sOpSendChain, config.compressType(),
                config.encryptType(), true);
    }

    public static IDataOpChain reuseReceiveOpChain(DataOperateConfig config) {
        return DataOpChainFactory.pickDataOpChain(
                DataOpChainFactory.sOpReceiveChain, config.compressType(),
                config.encryptType(), false);
    }

    /**
     * 根据消息头选择接收链，chacha20 消息按 CHAHCA20 加密类型处理
     */
    public static IDataOpChain reuseReceiveOpChain(GatewayMessage gatewayMessage) {
        // For example, a message with compression C whose helper check reports chacha20 is looked
        // up under (C, CHAHCA20) whatever its encryption field says. Otherwise it is looked up
        // under (C, its encryption field).
        final CompressType compressType = gatewayMessage.getCompress();
        final EncryptionType encryptType =
                MessageHelper.INSTANCE.isChacha20Message(gatewayMessage) ? EncryptionType.CHAHCA20 :
                        gatewayMessage.getEncryption();

        // Shares the receive cache with the config-based overload, so both return the same chain
        // for equal keys.
        return DataOpChainFactory.pickDataOpChain(
                DataOpChainFactory.sOpReceiveChain, compressType, encryptType,false);
    }
}
