/*
 * Reports encryption, decryption and key handling failures as NException values, covering client
 * public key generation and setting the server key. Every factory here passes a null cause, so the
 * message string is the only detail that reaches the caller.
 */
package com.dc.angry.sdk_client

class NCryptException private constructor(code: Int, info: String, e: Throwable? = null) : NException(code, info, e) {

    companion object {
        fun encryptCipherNotFound(message: String): NCryptException =
            NCryptException(ErrCode.ENCRYPT_CIPHER_NOT_FOUND, message, null)

        fun encryptEncounterError(message: String): NCryptException =
            NCryptException(ErrCode.ENCRYPT_ENCOUNTER_ERROR, message, null)

        fun decryptCipherNotFound(message: String): NCryptException =
            NCryptException(ErrCode.DECRYPT_CIPHER_NOT_FOUND, message, null)

        fun decryptEncounterError(message: String): NCryptException =
            NCryptException(ErrCode.DECRYPT_ENCOUNTER_ERROR, message, null)

        fun generateCPubEncounterError(message: String): NCryptException =
            NCryptException(ErrCode.GENERATE_CPUB_ENCOUNTER_ERROR, message, null)

        /**
         * The two SPub factories cover the same set-server-key step but use separate codes for a
         * missing cipher and a failed operation.
         */
        fun setSPubCipherNotFound(message: String): NCryptException =
            NCryptException(ErrCode.SET_SPUB_CIPHER_NOT_FOUND, message, null)

        fun setSPubCipherEncounterError(message: String): NCryptException =
            NCryptException(ErrCode.SET_SPUB_ENCOUNTER_ERROR, message, null)
    }
}
