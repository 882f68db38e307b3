/*
 * Stand-in for the game's native engine, libege.core.android.so, which can't be had here.
 * Only the natives that this build calls. Each logs its name and arguments through
 * android.util.Log under the tag "ege_engine"; OnBackPressed answers false, so the activity
 * handles Back itself.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void told(JNIEnv *env, const char *fmt, ...) {
    char msg[2048];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(msg, sizeof msg, fmt, ap);
    va_end(ap);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "ege_engine");
    jstring text = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticIntMethod(env, log, d, tag, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

/* Copies a Java string into buf, as modified UTF-8; "null" for null. */
static const char *utf(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (s == NULL) {
        return "null";
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

static const char *yes(jboolean b) {
    return b ? "true" : "false";
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidActivity_initGameSettings(JNIEnv *env, jclass cls,
        jboolean enableUpdate, jstring logoUi, jstring channelName, jstring channelId, jboolean isDebug) {
    char a[256], b[256], c[256];
    told(env, "initGameSettings(%s, %s, %s, %s, %s)", yes(enableUpdate), utf(env, logoUi, a, sizeof a),
            utf(env, channelName, b, sizeof b), utf(env, channelId, c, sizeof c), yes(isDebug));
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidJNILib_OnCreateActivity(JNIEnv *env, jclass cls,
        jobject activity, jobject context, jobject assetManager, jstring packagePath, jstring externalDocPath,
        jstring packageName, jstring sourceDir, jint sdk, jbyteArray state, jint width, jint height) {
    char a[512], b[512], c[256], d[512];
    told(env, "OnCreateActivity(%s, %s, %s, %s, %d, state=%d bytes, %dx%d)", utf(env, packagePath, a, sizeof a),
            utf(env, externalDocPath, b, sizeof b), utf(env, packageName, c, sizeof c), utf(env, sourceDir, d, sizeof d),
            (int) sdk, state == NULL ? 0 : (int) (*env)->GetArrayLength(env, state), (int) width, (int) height);
}

JNIEXPORT jboolean JNICALL Java_com_braravik_android_AndroidJNILib_OnBackPressed(JNIEnv *env, jclass cls) {
    told(env, "OnBackPressed()");
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidJNILib_OnPauseActivity(JNIEnv *env, jclass cls) {
    told(env, "OnPauseActivity()");
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidJNILib_OnResumeActivity(JNIEnv *env, jclass cls) {
    told(env, "OnResumeActivity()");
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidJNILib_OnStopActivity(JNIEnv *env, jclass cls) {
    told(env, "OnStopActivity()");
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidJNILib_OnRestartActivity(JNIEnv *env, jclass cls) {
    told(env, "OnRestartActivity()");
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidJNILib_OnStartActivity(JNIEnv *env, jclass cls) {
    told(env, "OnStartActivity()");
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidJNILib_onConfigureChanged(JNIEnv *env, jclass cls,
        jobject newConfig) {
    jfieldID orientation = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, newConfig), "orientation", "I");
    told(env, "onConfigureChanged(orientation=%d)", (int) (*env)->GetIntField(env, newConfig, orientation));
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidJNILib_onMemoryLow(JNIEnv *env, jclass cls) {
    told(env, "onMemoryLow()");
}

JNIEXPORT void JNICALL Java_com_braravik_android_AndroidJNILib_onWindowFocusChanged(JNIEnv *env, jclass cls,
        jboolean hasFocus) {
    told(env, "onWindowFocusChanged(%s)", yes(hasFocus));
}

JNIEXPORT void JNICALL Java_com_valnetec_entertainment_fatalrace_ClientJNI_onPurchaseResult(JNIEnv *env, jclass cls,
        jint result, jstring id) {
    char a[256];
    told(env, "onPurchaseResult(%d, %s)", (int) result, utf(env, id, a, sizeof a));
}

JNIEXPORT void JNICALL Java_com_valnetec_entertainment_fatalrace_ClientJNI_onPurchaseResultType(JNIEnv *env, jclass cls,
        jint payType) {
    told(env, "onPurchaseResultType(%d)", (int) payType);
}

JNIEXPORT void JNICALL Java_com_valnetec_entertainment_fatalrace_ClientJNI_onPlayerScoreDialogEnd(JNIEnv *env,
        jclass cls, jint userData, jboolean ok, jstring phoneNumber) {
    char a[256];
    told(env, "onPlayerScoreDialogEnd(%d, %s, %s)", (int) userData, yes(ok), utf(env, phoneNumber, a, sizeof a));
}

JNIEXPORT void JNICALL Java_com_valnetec_entertainment_fatalrace_ClientJNI_onCocoRedeemResult(JNIEnv *env, jclass cls,
        jint redeemStatus, jint userData) {
    told(env, "onCocoRedeemResult(%d, %d)", (int) redeemStatus, (int) userData);
}
