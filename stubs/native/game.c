/*
 * Stand-in for the game's native side: the JNI library behind JniHelper's native methods. Each
 * one logs what the game received (android.util.Log, tag "Game").
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *msg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, msg));
}

static void sayStrings(JNIEnv *env, const char *name, jstring *args, int n) {
    char msg[1024];
    int len = snprintf(msg, sizeof msg, "%s", name);
    for (int k = 0; k < n; k++) {
        const char *s = args[k] ? (*env)->GetStringUTFChars(env, args[k], NULL) : NULL;
        len += snprintf(msg + len, len < (int) sizeof msg ? sizeof msg - len : 0, " %s", s ? s : "null");
        if (s) (*env)->ReleaseStringUTFChars(env, args[k], s);
    }
    say(env, msg);
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_returnLogin(JNIEnv *env, jclass cls) {
    say(env, "returnLogin");
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_loginResult(JNIEnv *env, jclass cls,
        jstring openid, jstring token, jstring timestamp) {
    jstring args[] = {openid, token, timestamp};
    sayStrings(env, "loginResult", args, 3);
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_payResult(JNIEnv *env, jclass cls, jstring order) {
    sayStrings(env, "payResult", &order, 1);
}
