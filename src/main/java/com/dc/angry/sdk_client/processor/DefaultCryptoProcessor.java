/*
 * Encrypts and decrypts with the DcSecurity object that PublicKeyHub holds for the payload's
 * identity. A missing key object and a failed call each raise a distinct NCryptException. Both
 * methods lock the processor instance, so one instance runs at most one operation at a time.
 */
package com.dc.angry.sdk_client.processor;

import android.text.TextUtils;

import com.dc.angry.sdk_client.NCryptException;
import com.dc.angry.sdk_client.auxilliary.IDataOperator;
import com.dc.ee.dcsecurity.DcSecurity;

public class DefaultCryptoProcessor implements ICryptoProcessor {

    @Override
    public synchronized byte[] encrypt(byte[] rawData, IDataOperator.Payload sharedPayload)
            throws NCryptException {
        // Empty input is returned as the same array without any key lookup, so it cannot fail even
        // when no key object exists.
        if (rawData.length == 0) {
            return rawData;
        }

        // The payload identity is the environment key under which PublicKeyHub stored the object;
        // it is null before generateCPubKey or after release.
        DcSecurity dcSecurity =
                PublicKeyHub.I.getDCSecurity(sharedPayload.getIdentity());
        if (null == dcSecurity) {
            throw NCryptException.Companion.encryptCipherNotFound(
                    "加密时，找不到对应的密钥对象"
            );
        }

        // A one-slot array acts as an out parameter that DcSecurity fills with the ciphertext.
        byte[][] result = new byte[1][];
        String errorMsg = dcSecurity.encrypt(result, rawData);

        // Success requires a non-null, empty message; null or any text throws.
        if (null == errorMsg || !TextUtils.isEmpty(errorMsg)) {
            throw NCryptException.Companion.encryptEncounterError(errorMsg);
        }
        //noinspection ConstantConditions
        return result[0];
    }

    @Override
    public synchronized byte[] decrypt(byte[] rawData, IDataOperator.Payload sharedPayload)
            throws NCryptException {
        // Same short-circuit as encrypt: empty ciphertext comes back unchanged.
        if (rawData.length == 0) {
            return rawData;
        }

        DcSecurity dcSecurity =
                PublicKeyHub.I.getDCSecurity(sharedPayload.getIdentity());
        if (null == dcSecurity) {
            throw NCryptException.Companion.decryptCipherNotFound(
                    "解密时，找不到对应的密钥对象"
            );
        }

        // Out parameter for the plaintext, read only after the error check passes.
        byte[][] result = new byte[1][];
        String errorMsg = dcSecurity.decrypt(result, rawData);

        if (null == errorMsg || !TextUtils.isEmpty(errorMsg)) {
            throw NCryptException.Companion.decryptEncounterError(errorMsg);
        }
        //noinspection ConstantConditions
        return result[0];
    }
}
