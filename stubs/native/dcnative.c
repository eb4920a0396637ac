/*
 * Stand-in for the maker's native libraries, built by the build under each of their names
 * (libclthkasc, ...). KSecureValidation (clthkasc) is a plain stand-in that lets the code run.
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
