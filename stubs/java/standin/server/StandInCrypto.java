package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The stand-in server's copy of the crypto of the JNI stand-ins stubs/native/security.c
 * (SecurityCheck) and the key settings of stubs/native/checksignatures.c (GetSignatures).
 * These are the stand-in's own scheme and keys, not the product's. Both sides must stay in step.
 */
public final class StandInCrypto {

    private static final long FNV_OFFSET = 0xcbf29ce484222325L;
    private static final long FNV_PRIME = 0x100000001b3L;

    public final String bodyKey;
    public final String paramsKey;

    public StandInCrypto(String bodyKey, String paramsKey) {
        this.bodyKey = bodyKey;
        this.paramsKey = paramsKey;
    }

    /** The keys as checksignatures.c gives them: system property, else environment variable, else default. */
    public static StandInCrypto fromSettings() {
        return new StandInCrypto(bodyKey(), paramsKey());
    }

    public static String bodyKey() {
        return setting("standin.body.key", "STANDIN_BODY_KEY", "standin-body-key-v1");
    }

    public static String paramsKey() {
        return setting("standin.params.key", "STANDIN_PARAMS_KEY", "standin-params-key-v1");
    }

    public static String ecKey() {
        return setting("standin.ec.key", "STANDIN_EC_KEY", "StandInEcKey0016");
    }

    private static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        value = System.getenv(env);
        return value != null && !value.isEmpty() ? value : fallback;
    }

    private static long fnv1a(long h, byte[] bytes) {
        for (byte b : bytes) {
            h ^= (b & 0xff);
            h *= FNV_PRIME;
        }
        return h;
    }

    private static long mix64(long z) {
        z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
        z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
        return z ^ (z >>> 31);
    }

    private static void xorKeystream(String key, byte[] buf) {
        long state = fnv1a(FNV_OFFSET, key.getBytes(StandardCharsets.UTF_8));
        long block = 0;
        for (int i = 0; i < buf.length; i++) {
            if (i % 8 == 0) {
                state += 0x9e3779b97f4a7c15L;
                block = mix64(state);
            }
            buf[i] ^= (byte) (block >>> (8 * (i % 8)));
        }
    }

    /** SecurityCheck.encryptParams with the params key. */
    public String encryptParams(String text) {
        return encryptParams(paramsKey, text);
    }

    /** SecurityCheck.decryptParams with the params key; null when the input is not Base64. */
    public String decryptParams(String b64) {
        return decryptParams(paramsKey, b64);
    }

    public static String encryptParams(String key, String text) {
        if (key == null || text == null) {
            return null;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        xorKeystream(key, bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static String decryptParams(String key, String b64) {
        if (key == null || b64 == null) {
            return null;
        }
        byte[] bytes;
        try {
            String clean = b64.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
            int eq = clean.indexOf('=');
            if (eq >= 0) {
                clean = clean.substring(0, eq);
            }
            bytes = Base64.getDecoder().decode(clean);
        } catch (IllegalArgumentException e) {
            return null;
        }
        xorKeystream(key, bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** SecurityCheck.encryptBody with the body key. */
    public String signBody(String body) {
        return encryptBody(bodyKey, body);
    }

    public static String encryptBody(String key, String body) {
        if (key == null || body == null) {
            return null;
        }
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        byte[] zero = {0};
        long h1 = fnv1a(fnv1a(fnv1a(FNV_OFFSET, k), zero), b);
        long h2 = fnv1a(fnv1a(fnv1a(FNV_OFFSET, b), zero), k);
        return String.format("%016x%016x", mix64(h1), mix64(h2));
    }
}
