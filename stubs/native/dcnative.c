/*
 * Stand-in for the maker's native libraries, built by the build under each of their names
 * (libclthkasc, ...). KSecureValidation (clthkasc) is a plain stand-in that lets the code run;
 * ZstdWrap (zstdwrap) compresses and decompresses zstd frames with Debian's libzstd.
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
