/*
 * Stand-in for the maker's native libraries, built by the build under each of their names
 * (libclthkasc, libzstdwrap, libdcsec, ...). KSecureValidation (clthkasc) is a plain stand-in that
 * lets the code run; ZstdWrap (zstdwrap) compresses and decompresses zstd frames with Debian's libzstd;
 * dcsec does the real work with OpenSSL.
 */
#include <jni.h>
#include <string.h>

/* ---- clthkasc: com.dc.angry.plugin_libs_ksc.KSecureValidation ---- */

JNIEXPORT void JNICALL Java_com_dc_angry_plugin_1libs_1ksc_KSecureValidation_init(JNIEnv *env, jobject self, jobject context) {}

JNIEXPORT void JNICALL Java_com_dc_angry_plugin_1libs_1ksc_KSecureValidation_enable(JNIEnv *env, jobject self, jstring wiring) {}

JNIEXPORT void JNICALL Java_com_dc_angry_plugin_1libs_1ksc_KSecureValidation_flip(JNIEnv *env, jobject self, jobject meta) {}

JNIEXPORT jbyteArray JNICALL Java_com_dc_angry_plugin_1libs_1ksc_KSecureValidation_flip2(JNIEnv *env, jobject self, jbyteArray msg) {
    return msg;
}

JNIEXPORT void JNICALL Java_com_dc_angry_plugin_1libs_1ksc_KSecureValidation_log(JNIEnv *env, jobject self, jbyteArray msg) {}

/* ---- zstdwrap: com.dc.angryframework.zstdwrap.ZstdWrap, real work with libzstd ---- */
/* dictCompress/dictDecompress(out, in): out[0] gets the result; "" on success, else the error text. */

#include <stdlib.h>
#include <zstd.h>

static jstring zw_result(JNIEnv *env, jobjectArray out, const void *data, size_t size) {
    jbyteArray arr = (*env)->NewByteArray(env, (jsize) size);
    if (arr == NULL) {
        return (*env)->NewStringUTF(env, "out of memory");
    }
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) size, (const jbyte *) data);
    (*env)->SetObjectArrayElement(env, out, 0, arr);
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_dc_angryframework_zstdwrap_ZstdWrap_getVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, ZSTD_versionString());
}

JNIEXPORT jstring JNICALL Java_com_dc_angryframework_zstdwrap_ZstdWrap_dictCompress(JNIEnv *env, jobject self, jobjectArray out, jbyteArray in) {
    if (out == NULL || in == NULL || (*env)->GetArrayLength(env, out) < 1) {
        return (*env)->NewStringUTF(env, "bad arguments");
    }
    jsize len = (*env)->GetArrayLength(env, in);
    jbyte *src = (*env)->GetByteArrayElements(env, in, NULL);
    size_t cap = ZSTD_compressBound((size_t) len);
    void *dst = malloc(cap);
    if (dst == NULL) {
        (*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
        return (*env)->NewStringUTF(env, "out of memory");
    }
    size_t n = ZSTD_compress(dst, cap, src, (size_t) len, ZSTD_CLEVEL_DEFAULT);
    (*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
    jstring res = ZSTD_isError(n) ? (*env)->NewStringUTF(env, ZSTD_getErrorName(n)) : zw_result(env, out, dst, n);
    free(dst);
    return res;
}

JNIEXPORT jstring JNICALL Java_com_dc_angryframework_zstdwrap_ZstdWrap_dictDecompress(JNIEnv *env, jobject self, jobjectArray out, jbyteArray in) {
    if (out == NULL || in == NULL || (*env)->GetArrayLength(env, out) < 1) {
        return (*env)->NewStringUTF(env, "bad arguments");
    }
    jsize len = (*env)->GetArrayLength(env, in);
    jbyte *src = (*env)->GetByteArrayElements(env, in, NULL);
    ZSTD_DCtx *dctx = ZSTD_createDCtx();
    ZSTD_inBuffer input = {src, (size_t) len, 0};
    size_t cap = ZSTD_DStreamOutSize(), size = 0;
    char *dst = malloc(cap);
    const char *error = NULL;
    size_t ret = 1;
    while (dst != NULL && error == NULL) {
        ZSTD_outBuffer output = {dst + size, cap - size, 0};
        ret = ZSTD_decompressStream(dctx, &output, &input);
        size += output.pos;
        if (ZSTD_isError(ret)) {
            error = ZSTD_getErrorName(ret);
        } else if (ret == 0 && input.pos == input.size) {
            break;
        } else if (input.pos == input.size && output.pos < output.size) {
            error = "truncated zstd frame";
        } else if (size == cap) {
            char *bigger = realloc(dst, cap * 2);
            if (bigger == NULL) {
                free(dst);
                dst = NULL;
            } else {
                dst = bigger;
                cap *= 2;
            }
        }
    }
    ZSTD_freeDCtx(dctx);
    (*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
    jstring res;
    if (dst == NULL) {
        res = (*env)->NewStringUTF(env, "out of memory");
    } else if (error != NULL) {
        res = (*env)->NewStringUTF(env, error);
    } else {
        res = zw_result(env, out, dst, size);
    }
    free(dst);
    return res;
}

/* ---- dcsec: com.dc.ee.dcsecurity.DcSecurity, com.dc.ee.encryption.Rsa, com.dc.ee.dcconf.DcConf ----
 * Done with OpenSSL. DcSecurity: an X25519 key pair per object; the public keys travel as base64 of
 * the DER SubjectPublicKeyInfo; the shared secret of the own key and the peer's key, hashed with
 * SHA-256, is the AES-256-GCM key; a sealed message is nonce(12) | cipher text | tag(16).
 * Every call answers "" when it went well, else the error text. */
#include <stdio.h>
#include <stdlib.h>
#include <openssl/evp.h>
#include <openssl/pem.h>
#include <openssl/rand.h>
#include <openssl/err.h>
#include <openssl/opensslv.h>

static jstring err_text(JNIEnv *env, const char *what) {
    char buf[320];
    unsigned long e = ERR_get_error();
    if (e) {
        char r[200];
        ERR_error_string_n(e, r, sizeof r);
        snprintf(buf, sizeof buf, "%s: %s", what, r);
    } else {
        snprintf(buf, sizeof buf, "%s", what);
    }
    ERR_clear_error();
    return (*env)->NewStringUTF(env, buf);
}

static void put_out(JNIEnv *env, jobjectArray out, const unsigned char *data, int len) {
    jbyteArray arr = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) data);
    (*env)->SetObjectArrayElement(env, out, 0, arr);
}

typedef struct {
    EVP_PKEY *self;
    unsigned char key[32];
    int has_key;
} dc_security;

JNIEXPORT jlong JNICALL Java_com_dc_ee_dcsecurity_DcSecurity_newDcSecurity(JNIEnv *env, jclass cls) {
    dc_security *s = calloc(1, sizeof *s);
    s->self = EVP_PKEY_Q_keygen(NULL, NULL, "X25519");
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL Java_com_dc_ee_dcsecurity_DcSecurity_deleteDcSecurity(JNIEnv *env, jclass cls, jlong obj) {
    dc_security *s = (dc_security *) (intptr_t) obj;
    if (!s) return;
    EVP_PKEY_free(s->self);
    OPENSSL_cleanse(s->key, sizeof s->key);
    free(s);
}

JNIEXPORT jstring JNICALL Java_com_dc_ee_dcsecurity_DcSecurity_getSelfPublicKey(JNIEnv *env, jclass cls, jlong obj, jobjectArray out) {
    dc_security *s = (dc_security *) (intptr_t) obj;
    if (!s || !s->self) return err_text(env, "no key pair");
    unsigned char *der = NULL;
    int len = i2d_PUBKEY(s->self, &der);
    if (len <= 0) return err_text(env, "encode public key");
    char *b64 = malloc(4 * ((len + 2) / 3) + 1);
    EVP_EncodeBlock((unsigned char *) b64, der, len);
    (*env)->SetObjectArrayElement(env, out, 0, (*env)->NewStringUTF(env, b64));
    free(b64);
    OPENSSL_free(der);
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_dc_ee_dcsecurity_DcSecurity_putRemotePublicKey(JNIEnv *env, jclass cls, jlong obj, jstring pub) {
    dc_security *s = (dc_security *) (intptr_t) obj;
    if (!s || !s->self) return err_text(env, "no key pair");
    if (!pub) return err_text(env, "remote public key is null");
    const char *text = (*env)->GetStringUTFChars(env, pub, NULL);
    size_t tlen = strlen(text);
    unsigned char *der = malloc(tlen / 4 * 3 + 3);
    int dlen = EVP_DecodeBlock(der, (const unsigned char *) text, (int) tlen);
    if (dlen > 0 && tlen > 1 && text[tlen - 1] == '=') dlen -= (text[tlen - 2] == '=') ? 2 : 1;
    (*env)->ReleaseStringUTFChars(env, pub, text);
    jstring result = NULL;
    const unsigned char *p = der;
    EVP_PKEY *peer = dlen > 0 ? d2i_PUBKEY(NULL, &p, dlen) : NULL;
    EVP_PKEY_CTX *ctx = peer ? EVP_PKEY_CTX_new(s->self, NULL) : NULL;
    unsigned char secret[64];
    size_t slen = sizeof secret;
    if (!peer) {
        result = err_text(env, "remote public key is not a base64 DER public key");
    } else if (!ctx || EVP_PKEY_derive_init(ctx) <= 0 || EVP_PKEY_derive_set_peer(ctx, peer) <= 0
               || EVP_PKEY_derive(ctx, secret, &slen) <= 0) {
        result = err_text(env, "key agreement failed");
    } else {
        unsigned int klen = 0;
        EVP_Digest(secret, slen, s->key, &klen, EVP_sha256(), NULL);
        s->has_key = 1;
        OPENSSL_cleanse(secret, sizeof secret);
        result = (*env)->NewStringUTF(env, "");
    }
    EVP_PKEY_CTX_free(ctx);
    EVP_PKEY_free(peer);
    free(der);
    return result;
}

static jstring dc_crypt(JNIEnv *env, jlong obj, jobjectArray out, jbyteArray data, int enc) {
    dc_security *s = (dc_security *) (intptr_t) obj;
    if (!s || !s->has_key) return err_text(env, "remote public key not set");
    if (!data) return err_text(env, "data is null");
    int len = (*env)->GetArrayLength(env, data);
    if (!enc && len < 28) return err_text(env, "cipher text too short");
    unsigned char *in = malloc(len + 1), *res = malloc(len + 29);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) in);
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    unsigned char *nonce = enc ? res : in;
    int n = 0, f = 0, ok;
    jstring result;
    if (enc) {
        RAND_bytes(nonce, 12);
        ok = EVP_EncryptInit_ex(ctx, EVP_aes_256_gcm(), NULL, s->key, nonce) > 0
             && EVP_EncryptUpdate(ctx, res + 12, &n, in, len) > 0
             && EVP_EncryptFinal_ex(ctx, res + 12 + n, &f) > 0
             && EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_GET_TAG, 16, res + 12 + n + f) > 0;
        n = 12 + n + f + 16;
    } else {
        int clen = len - 28;
        ok = EVP_DecryptInit_ex(ctx, EVP_aes_256_gcm(), NULL, s->key, nonce) > 0
             && EVP_DecryptUpdate(ctx, res, &n, in + 12, clen) > 0
             && EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_SET_TAG, 16, in + 12 + clen) > 0
             && EVP_DecryptFinal_ex(ctx, res + n, &f) > 0;
        n += f;
    }
    if (ok) {
        put_out(env, out, res, n);
        result = (*env)->NewStringUTF(env, "");
    } else {
        result = err_text(env, enc ? "encrypt failed" : "decrypt failed");
    }
    EVP_CIPHER_CTX_free(ctx);
    free(in);
    free(res);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_dc_ee_dcsecurity_DcSecurity_encrypt(JNIEnv *env, jclass cls, jlong obj, jobjectArray out, jbyteArray data) {
    return dc_crypt(env, obj, out, data, 1);
}

JNIEXPORT jstring JNICALL Java_com_dc_ee_dcsecurity_DcSecurity_decrypt(JNIEnv *env, jclass cls, jlong obj, jobjectArray out, jbyteArray data) {
    return dc_crypt(env, obj, out, data, 0);
}

JNIEXPORT jstring JNICALL Java_com_dc_ee_dcsecurity_DcSecurity_getVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "dcsec stand-in 1.0 (" OPENSSL_VERSION_TEXT ")");
}

/* Rsa: one PEM key at a time. The PEM's own header tells a public key from a private one (the
 * caller hands a "PUBLIC KEY" PEM with isPublic false); encrypt uses the public key and decrypt the
 * private one, both with PKCS#1 v1.5 padding, one block. */
typedef struct {
    EVP_PKEY *pub;
    EVP_PKEY *priv;
} dc_rsa;

JNIEXPORT jlong JNICALL Java_com_dc_ee_encryption_Rsa_newRsaWrapper(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(dc_rsa));
}

JNIEXPORT void JNICALL Java_com_dc_ee_encryption_Rsa_deleteRsaWrapper(JNIEnv *env, jclass cls, jlong obj) {
    dc_rsa *r = (dc_rsa *) (intptr_t) obj;
    if (!r) return;
    EVP_PKEY_free(r->pub);
    EVP_PKEY_free(r->priv);
    free(r);
}

JNIEXPORT jstring JNICALL Java_com_dc_ee_encryption_Rsa_setKey(JNIEnv *env, jclass cls, jlong obj, jstring pem, jboolean isPublic) {
    dc_rsa *r = (dc_rsa *) (intptr_t) obj;
    if (!r || !pem) return err_text(env, "no key");
    const char *text = (*env)->GetStringUTFChars(env, pem, NULL);
    BIO *bio = BIO_new_mem_buf(text, -1);
    int priv = strstr(text, "PRIVATE KEY") != NULL;
    EVP_PKEY *key = priv ? PEM_read_bio_PrivateKey(bio, NULL, NULL, NULL) : PEM_read_bio_PUBKEY(bio, NULL, NULL, NULL);
    BIO_free(bio);
    (*env)->ReleaseStringUTFChars(env, pem, text);
    if (!key) return err_text(env, "not a PEM key");
    EVP_PKEY **slot = priv ? &r->priv : &r->pub;
    EVP_PKEY_free(*slot);
    *slot = key;
    return (*env)->NewStringUTF(env, "");
}

static jstring rsa_crypt(JNIEnv *env, EVP_PKEY *key, jobjectArray out, jbyteArray data, int enc) {
    if (!key) return err_text(env, enc ? "no public key set" : "no private key set");
    if (!data) return err_text(env, "data is null");
    int len = (*env)->GetArrayLength(env, data);
    unsigned char *in = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) in);
    EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new(key, NULL);
    size_t olen = 0;
    unsigned char *res = NULL;
    int ok = ctx && (enc ? EVP_PKEY_encrypt_init(ctx) : EVP_PKEY_decrypt_init(ctx)) > 0
             && EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_PADDING) > 0
             && (enc ? EVP_PKEY_encrypt(ctx, NULL, &olen, in, len) : EVP_PKEY_decrypt(ctx, NULL, &olen, in, len)) > 0
             && (res = malloc(olen)) != NULL
             && (enc ? EVP_PKEY_encrypt(ctx, res, &olen, in, len) : EVP_PKEY_decrypt(ctx, res, &olen, in, len)) > 0;
    jstring result;
    if (ok) {
        put_out(env, out, res, (int) olen);
        result = (*env)->NewStringUTF(env, "");
    } else {
        result = err_text(env, enc ? "rsa encrypt failed" : "rsa decrypt failed");
    }
    EVP_PKEY_CTX_free(ctx);
    free(res);
    free(in);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_dc_ee_encryption_Rsa_encrypt(JNIEnv *env, jclass cls, jlong obj, jobjectArray out, jbyteArray data, jboolean loadPublicKey) {
    dc_rsa *r = (dc_rsa *) (intptr_t) obj;
    return rsa_crypt(env, r ? r->pub : NULL, out, data, 1);
}

JNIEXPORT jstring JNICALL Java_com_dc_ee_encryption_Rsa_decrypt(JNIEnv *env, jclass cls, jlong obj, jobjectArray out, jbyteArray data, jboolean loadPrivateKey) {
    dc_rsa *r = (dc_rsa *) (intptr_t) obj;
    return rsa_crypt(env, r ? r->priv : NULL, out, data, 0);
}

/* DcConf: nothing in the program calls it and the format of its configuration is not known here, so
 * getConf answers with an error text. */
JNIEXPORT jlong JNICALL Java_com_dc_ee_dcconf_DcConf_newDcConf(JNIEnv *env, jclass cls, jbyteArray conf) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_dc_ee_dcconf_DcConf_getConf(JNIEnv *env, jclass cls, jlong obj, jlongArray identity, jobjectArray header, jbyteArray enc, jbyteArray attr) {
    return (*env)->NewStringUTF(env, "dcconf: configuration format not supported by this stand-in");
}

JNIEXPORT void JNICALL Java_com_dc_ee_dcconf_DcConf_deleteIdentity(JNIEnv *env, jclass cls, jlongArray identity) {}

JNIEXPORT void JNICALL Java_com_dc_ee_dcconf_DcConf_deleteDcConf(JNIEnv *env, jclass cls, jlong obj) {}

JNIEXPORT jstring JNICALL Java_com_dc_ee_dcconf_DcConf_getVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "dcsec stand-in 1.0 (" OPENSSL_VERSION_TEXT ")");
}
