/*
 * Loads the native library checksignatures when the class loads and exposes three native methods,
 * each taking an object and a string and returning a string.
 */
package com.ixvovo.mmrmsignatures;

public class GetSignatures {

    static {
        System.loadLibrary("checksignatures");
    }

    public static native String getBodySignatures(Object obj, String aString);

    public static native String getParamsSignatures(Object obj, String aString);

    public static native String getEcKey(Object obj, String aString);
}
