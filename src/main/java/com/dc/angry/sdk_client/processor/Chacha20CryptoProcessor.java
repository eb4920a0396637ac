/*
 * Encrypts and decrypts through KSecureValidation by wrapping data in a KSNetMeta and calling
 * flip. A nonzero state is treated as failure. Encryption stores the meta's ct value as the
 * payload timestamp. Decryption reads that timestamp back from the payload, so the timestamp must
 * travel with the data.
 */
package com.dc.angry.sdk_client.processor;

import com.dc.angry.plugin_libs_ksc.KSNetMeta;
import com.dc.angry.plugin_libs_ksc.KSecureValidation;
import com.dc.angry.sdk_client.NCryptException;
import com.dc.angry.sdk_client.auxilliary.IDataOperator;

/**
 * 基于 KSecureValidation 的加解密实现，
 * 加密时额外输出的时间戳写入传入的载体中
 */
public class Chacha20CryptoProcessor implements ICryptoProcessor {
    @Override
    public byte[] encrypt(byte[] rawData, IDataOperator.Payload sharedPayload)
            throws NCryptException {
        // 此处的payload确保，部分额外输出参数的获取
        KSNetMeta meta = new KSNetMeta(rawData);
        // The same flip call serves both directions; this meta is built from the data alone,
        // without a timestamp.
        KSecureValidation.GET().flip(meta);

        // A state of 0 is the only outcome accepted; any other code is reported in the exception
        // text.
        if (meta.state != 0) {
            throw NCryptException.Companion.encryptEncounterError(
                    "ksc encrypt error, code:" + meta.state
            );
        }

        // The caller gets this value only through the shared payload, since the return value
        // carries just the output bytes.
        sharedPayload.setTimestamp(meta.ct);

        return meta.dt;
    }

    @Override
    public byte[] decrypt(byte[] rawData, IDataOperator.Payload sharedPayload)
            throws NCryptException {
        // Needs the timestamp the encrypt side put in the payload alongside the data.
        KSNetMeta meta = new KSNetMeta(rawData, sharedPayload.getTimestamp());
        KSecureValidation.GET().flip(meta);

        if (meta.state != 0) {
            throw NCryptException.Companion.decryptEncounterError(
                    "ksc decrypt error, code:" + meta.state
            );
        }

        return meta.dt;
    }
}
