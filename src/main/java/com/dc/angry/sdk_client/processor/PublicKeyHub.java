/*
 * Holds one DcSecurity per integer environment in a singleton, with every method locking the
 * instance. The expected order is generateCPubKey, which creates or reuses the object and returns
 * its own public key, then setupSPubKey to give it the remote key. After that,
 * DefaultCryptoProcessor fetches the object with getDCSecurity. release drops the object, so later
 * lookups for that environment return null until generateCPubKey runs again.
 */
package com.dc.angry.sdk_client.processor;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dc.angry.sdk_client.NCryptException;
import com.dc.ee.dcsecurity.DcSecurity;

/**
 * app的密钥管理仓库
 */
public class PublicKeyHub {

    /**
     * Single shared instance; the private constructor blocks others.
     */
    public static final PublicKeyHub I = new PublicKeyHub();

    /**
     * SparseArray maps int environments to their DcSecurity objects without boxing the keys.
     */
    private final SparseArray<DcSecurity> cipherMap = new SparseArray<>();

    private PublicKeyHub() {
    }

    public String generateCPubKey(int environment) throws NCryptException {
        synchronized (this) {
            // Repeated calls for one environment reuse the same object and read its public key
            // again rather than building a new one.
            DcSecurity dcSecurity = cipherMap.get(environment);
            if (null == dcSecurity) {
                synchronized (this) {
                    dcSecurity = new DcSecurity();
                    cipherMap.put(environment, dcSecurity);
                }
            }

            String[] out = new String[1];
            String errorMsg = dcSecurity.getSelfPublicKey(out);

            // Null or non-empty messages mean failure; on success out[0] holds the key.
            if (null == errorMsg || !TextUtils.isEmpty(errorMsg)) {
                throw NCryptException.Companion.generateCPubEncounterError(errorMsg);
            } else {
                return out[0];
            }
        }
    }

    public synchronized void setupSPubKey(int environment, String publicKey) throws NCryptException {
        // Throws unless generateCPubKey has already created the object for this environment.
        DcSecurity dcSecurity = cipherMap.get(environment);
        if (null == dcSecurity) {
            throw NCryptException.Companion.setSPubCipherNotFound(
                    "设置服务端的公钥时，找不到对应的密钥对象"
            );
        }

        String errorMsg = dcSecurity.putRemotePublicKey(publicKey);
        if (null == errorMsg || !TextUtils.isEmpty(errorMsg)) {
            throw NCryptException.Companion.setSPubCipherEncounterError(errorMsg);
        }
    }

    /**
     * Removing an absent environment does nothing.
     */
    public synchronized void release(int environment) {
        cipherMap.remove(environment);
    }

    public synchronized DcSecurity getDCSecurity(int environment) {
        return cipherMap.get(environment);
    }
}
