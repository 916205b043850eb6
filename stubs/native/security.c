/*
 * Stand-in for the app's native library libsecurity.so, which backs
 * com.ixvovo.mmrmencrypt.SecurityCheck (encryptParams / decryptParams / encryptBody).
 * The product's own library and its cipher are not available; this is the stand-in's own scheme,
 * shared with the stand-in server (stubs/java/standin/server/StandInCrypto.java):
 *
 *   keystream(key): seed = FNV-1a 64 of the key's UTF-8 bytes; for each 8-byte block
 *                   seed += 0x9E3779B97F4A7C15 and the block is splitmix64(seed), little-endian.
 *   encryptParams(ctx, key, text) = Base64( UTF-8(text) XOR keystream(key) )      (standard alphabet, padded, no line breaks)
 *   decryptParams(ctx, key, b64)  = UTF-8 string of ( Base64-decoded b64 XOR keystream(key) ); null if b64 is not Base64
 *   encryptBody(ctx, key, body)   = 32 lowercase hex digits: hex64(mix(FNV-1a 64 of key|0x00|body))
 *                                   followed by hex64(mix(FNV-1a 64 of body|0x00|key))
 * The context argument is not used. A null key or input gives null.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define FNV_OFFSET 0xcbf29ce484222325ULL
#define FNV_PRIME 0x100000001b3ULL

static uint64_t fnv1a(uint64_t h, const unsigned char *p, size_t n) {
    for (size_t i = 0; i < n; i++) {
        h ^= p[i];
        h *= FNV_PRIME;
    }
    return h;
}

static uint64_t mix64(uint64_t z) {
    z = (z ^ (z >> 30)) * 0xbf58476d1ce4e5b9ULL;
    z = (z ^ (z >> 27)) * 0x94d049bb133111ebULL;
    return z ^ (z >> 31);
}

static void xor_keystream(const unsigned char *key, size_t keylen, unsigned char *buf, size_t n) {
    uint64_t state = fnv1a(FNV_OFFSET, key, keylen);
    uint64_t block = 0;
    for (size_t i = 0; i < n; i++) {
        if (i % 8 == 0) {
            state += 0x9e3779b97f4a7c15ULL;
            block = mix64(state);
        }
        buf[i] ^= (unsigned char) (block >> (8 * (i % 8)));
    }
}

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *b64_encode(const unsigned char *in, size_t n) {
    char *out = malloc(((n + 2) / 3) * 4 + 1);
    size_t o = 0;
    for (size_t i = 0; i < n; i += 3) {
        uint32_t v = (uint32_t) in[i] << 16;
        if (i + 1 < n) v |= (uint32_t) in[i + 1] << 8;
        if (i + 2 < n) v |= in[i + 2];
        out[o++] = B64[(v >> 18) & 63];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = i + 1 < n ? B64[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? B64[v & 63] : '=';
    }
    out[o] = 0;
    return out;
}

static int b64_value(char c) {
    if (c >= 'A' && c <= 'Z') return c - 'A';
    if (c >= 'a' && c <= 'z') return c - 'a' + 26;
    if (c >= '0' && c <= '9') return c - '0' + 52;
    if (c == '+' || c == '-') return 62;
    if (c == '/' || c == '_') return 63;
    return -1;
}

/* Decodes Base64 (padding optional, whitespace skipped); returns NULL on a bad character. */
static unsigned char *b64_decode(const char *in, size_t n, size_t *outlen) {
    unsigned char *out = malloc(n / 4 * 3 + 3);
    uint32_t acc = 0;
    int bits = 0;
    size_t o = 0;
    for (size_t i = 0; i < n; i++) {
        char c = in[i];
        if (c == '=') break;
        if (c == '\n' || c == '\r' || c == ' ' || c == '\t') continue;
        int v = b64_value(c);
        if (v < 0) {
            free(out);
            return NULL;
        }
        acc = (acc << 6) | (uint32_t) v;
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[o++] = (unsigned char) (acc >> bits);
        }
    }
    *outlen = o;
    return out;
}

/* The string's UTF-8 bytes through String.getBytes("UTF-8") (real UTF-8, not JNI's modified form). */
static jbyteArray utf8_bytes(JNIEnv *env, jstring s) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jstring cs = (*env)->NewStringUTF(env, "UTF-8");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, cs);
}

static unsigned char *copy_bytes(JNIEnv *env, jstring s, size_t *n) {
    jbyteArray arr = utf8_bytes(env, s);
    if (arr == NULL || (*env)->ExceptionCheck(env)) return NULL;
    *n = (size_t) (*env)->GetArrayLength(env, arr);
    unsigned char *buf = malloc(*n + 1);
    (*env)->GetByteArrayRegion(env, arr, 0, (jsize) *n, (jbyte *) buf);
    buf[*n] = 0;
    return buf;
}

static jstring new_utf8_string(JNIEnv *env, const unsigned char *p, size_t n) {
    jbyteArray arr = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) n, (const jbyte *) p);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    jstring cs = (*env)->NewStringUTF(env, "UTF-8");
    return (jstring) (*env)->NewObject(env, cls, init, arr, cs);
}

JNIEXPORT jstring JNICALL
Java_com_ixvovo_mmrmencrypt_SecurityCheck_encryptParams(JNIEnv *env, jclass clazz, jobject context, jstring key, jstring params) {
    if (key == NULL || params == NULL) return NULL;
    size_t kn, n;
    unsigned char *k = copy_bytes(env, key, &kn);
    unsigned char *p = copy_bytes(env, params, &n);
    if (k == NULL || p == NULL) { free(k); free(p); return NULL; }
    xor_keystream(k, kn, p, n);
    char *out = b64_encode(p, n);
    jstring result = (*env)->NewStringUTF(env, out);
    free(k); free(p); free(out);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_ixvovo_mmrmencrypt_SecurityCheck_decryptParams(JNIEnv *env, jclass clazz, jobject context, jstring key, jstring params) {
    if (key == NULL || params == NULL) return NULL;
    size_t kn, n, dn;
    unsigned char *k = copy_bytes(env, key, &kn);
    unsigned char *p = copy_bytes(env, params, &n);
    if (k == NULL || p == NULL) { free(k); free(p); return NULL; }
    unsigned char *d = b64_decode((const char *) p, n, &dn);
    jstring result = NULL;
    if (d != NULL) {
        xor_keystream(k, kn, d, dn);
        result = new_utf8_string(env, d, dn);
        free(d);
    }
    free(k); free(p);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_ixvovo_mmrmencrypt_SecurityCheck_encryptBody(JNIEnv *env, jclass clazz, jobject context, jstring key, jstring body) {
    if (key == NULL || body == NULL) return NULL;
    size_t kn, n;
    unsigned char *k = copy_bytes(env, key, &kn);
    unsigned char *b = copy_bytes(env, body, &n);
    if (k == NULL || b == NULL) { free(k); free(b); return NULL; }
    static const unsigned char zero = 0;
    uint64_t h1 = fnv1a(fnv1a(fnv1a(FNV_OFFSET, k, kn), &zero, 1), b, n);
    uint64_t h2 = fnv1a(fnv1a(fnv1a(FNV_OFFSET, b, n), &zero, 1), k, kn);
    char out[33];
    static const char HEX[] = "0123456789abcdef";
    uint64_t parts[2] = {mix64(h1), mix64(h2)};
    for (int j = 0; j < 2; j++)
        for (int i = 0; i < 16; i++)
            out[j * 16 + i] = HEX[(parts[j] >> (60 - 4 * i)) & 15];
    out[32] = 0;
    free(k); free(b);
    return (*env)->NewStringUTF(env, out);
}
