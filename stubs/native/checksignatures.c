/*
 * Stand-in for the app's native library libchecksignatures.so, which backs
 * com.ixvovo.mmrmsignatures.GetSignatures (getBodySignatures / getParamsSignatures / getEcKey).
 * The product's keys are not available. The keys returned here are the STAND-IN'S OWN settings,
 * not the product's: each one is read from a Java system property, else from an environment
 * variable, else the default below. The stand-in server (stubs/java/standin/server/StandInCrypto.java)
 * reads the same settings with the same defaults, so the two always agree.
 *
 *   body key   (signs request bodies, SecurityCheck.encryptBody):   standin.body.key   / STANDIN_BODY_KEY
 *   params key (encrypts fields, SecurityCheck.encryptParams):      standin.params.key / STANDIN_PARAMS_KEY
 *   EC key     (AES key of the shop's single sign-on, 16 bytes):    standin.ec.key     / STANDIN_EC_KEY
 *
 * The second argument (build type, "release") is not used.
 */
#include <jni.h>
#include <stdlib.h>

/* Stand-in's own default keys (not the product's). */
#define STANDIN_DEFAULT_BODY_KEY "standin-body-key-v1"
#define STANDIN_DEFAULT_PARAMS_KEY "standin-params-key-v1"
#define STANDIN_DEFAULT_EC_KEY "StandInEcKey0016"

static jstring setting(JNIEnv *env, const char *property, const char *envName, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, property));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        value = NULL;
    }
    if (value != NULL && (*env)->GetStringLength(env, value) > 0) return value;
    const char *fromEnv = getenv(envName);
    if (fromEnv != NULL && fromEnv[0] != 0) return (*env)->NewStringUTF(env, fromEnv);
    return (*env)->NewStringUTF(env, fallback);
}

JNIEXPORT jstring JNICALL
Java_com_ixvovo_mmrmsignatures_GetSignatures_getBodySignatures(JNIEnv *env, jclass clazz, jobject obj, jstring type) {
    return setting(env, "standin.body.key", "STANDIN_BODY_KEY", STANDIN_DEFAULT_BODY_KEY);
}

JNIEXPORT jstring JNICALL
Java_com_ixvovo_mmrmsignatures_GetSignatures_getParamsSignatures(JNIEnv *env, jclass clazz, jobject obj, jstring type) {
    return setting(env, "standin.params.key", "STANDIN_PARAMS_KEY", STANDIN_DEFAULT_PARAMS_KEY);
}

JNIEXPORT jstring JNICALL
Java_com_ixvovo_mmrmsignatures_GetSignatures_getEcKey(JNIEnv *env, jclass clazz, jobject obj, jstring type) {
    return setting(env, "standin.ec.key", "STANDIN_EC_KEY", STANDIN_DEFAULT_EC_KEY);
}
