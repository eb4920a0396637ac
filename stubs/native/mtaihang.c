/*
 * Stand-in for the maker's libmtaihang (com.dc.ee.mtaihang.TaiHangLog), the file log writer:
 * nativeLogInit remembers the log folder (and makes it and the cache folder), nativeLog appends
 * to "<folder>/<fileName>-<yyyy_MM_dd>" (the day file that FileLogRepository reads back), with a
 * newline when asked. Writes go straight to the file, so nativeLogFlush has nothing left to do.
 */
#include <jni.h>
#include <errno.h>
#include <limits.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

static char th_dir[PATH_MAX];
static pthread_mutex_t th_lock = PTHREAD_MUTEX_INITIALIZER;

static int th_mkdirs(const char *path) {
    char buf[PATH_MAX];
    size_t n = strlen(path);
    if (n == 0 || n >= sizeof(buf)) return -1;
    memcpy(buf, path, n + 1);
    for (char *p = buf + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            if (mkdir(buf, 0700) != 0 && errno != EEXIST) return -1;
            *p = '/';
        }
    }
    if (mkdir(buf, 0700) != 0 && errno != EEXIST) return -1;
    return 0;
}

static int th_append(JNIEnv *env, jstring fileName, const char *data, size_t len, int enter) {
    if (th_dir[0] == 0 || fileName == NULL) return -1;
    const char *name = (*env)->GetStringUTFChars(env, fileName, NULL);
    if (name == NULL) return -1;
    char day[16], path[PATH_MAX];
    time_t now = time(NULL);
    struct tm tm;
    localtime_r(&now, &tm);
    strftime(day, sizeof(day), "%Y_%m_%d", &tm);
    int ok = snprintf(path, sizeof(path), "%s/%s-%s", th_dir, name, day) < (int) sizeof(path);
    (*env)->ReleaseStringUTFChars(env, fileName, name);
    if (!ok) return -1;
    pthread_mutex_lock(&th_lock);
    FILE *f = fopen(path, "ab");
    int ret = -1;
    if (f != NULL) {
        ret = (fwrite(data, 1, len, f) == len && (!enter || fputc('\n', f) != EOF)) ? 0 : -1;
        if (fclose(f) != 0) ret = -1;
    }
    pthread_mutex_unlock(&th_lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_dc_ee_mtaihang_TaiHangLog_nativeLogInit(JNIEnv *env, jclass cls, jstring filepath, jstring timePrefix, jlong maxSize) {
    if (filepath == NULL) return -1;
    const char *dir = (*env)->GetStringUTFChars(env, filepath, NULL);
    if (dir == NULL) return -1;
    size_t n = strlen(dir);
    while (n > 1 && dir[n - 1] == '/') n--;
    int ret = -1;
    if (n < sizeof(th_dir)) {
        pthread_mutex_lock(&th_lock);
        memcpy(th_dir, dir, n);
        th_dir[n] = 0;
        ret = th_mkdirs(th_dir);
        pthread_mutex_unlock(&th_lock);
    }
    (*env)->ReleaseStringUTFChars(env, filepath, dir);
    if (ret == 0 && timePrefix != NULL) {
        const char *cache = (*env)->GetStringUTFChars(env, timePrefix, NULL);
        if (cache != NULL) {
            ret = th_mkdirs(cache);
            (*env)->ReleaseStringUTFChars(env, timePrefix, cache);
        }
    }
    return ret;
}

JNIEXPORT jint JNICALL Java_com_dc_ee_mtaihang_TaiHangLog_nativeLog__Ljava_lang_String_2Ljava_lang_String_2I(JNIEnv *env, jclass cls, jstring fileName, jstring logString, jint enter) {
    if (logString == NULL) return -1;
    const char *s = (*env)->GetStringUTFChars(env, logString, NULL);
    if (s == NULL) return -1;
    int ret = th_append(env, fileName, s, strlen(s), enter);
    (*env)->ReleaseStringUTFChars(env, logString, s);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_dc_ee_mtaihang_TaiHangLog_nativeLog__Ljava_lang_String_2_3BI(JNIEnv *env, jclass cls, jstring fileName, jbyteArray logData, jint enter) {
    if (logData == NULL) return -1;
    jsize len = (*env)->GetArrayLength(env, logData);
    jbyte *b = (*env)->GetByteArrayElements(env, logData, NULL);
    if (b == NULL) return -1;
    int ret = th_append(env, fileName, (const char *) b, (size_t) len, enter);
    (*env)->ReleaseByteArrayElements(env, logData, b, JNI_ABORT);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_dc_ee_mtaihang_TaiHangLog_nativeLogFlush(JNIEnv *env, jclass cls) {
    return th_dir[0] == 0 ? -1 : 0;
}
