/*
 * Loads the native library "security" when the class is first used and exposes three static native
 * methods that encrypt or decrypt parameters or a body with a key.
 */
package com.ixvovo.mmrmencrypt;

public class SecurityCheck {

    static {
        System.loadLibrary("security");
    }

    public static native String encryptParams(Object context, String paramsKey, String params);

    public static native String decryptParams(Object context, String paramsKey, String params);

    public static native String encryptBody(Object context, String paramsKey, String body);

}
