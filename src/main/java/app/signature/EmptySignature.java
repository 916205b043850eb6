/*
 * Singleton Glide cache key that adds nothing to the disk cache digest; since equals is not
 * overridden, keys compare by identity, and there is only one instance.
 */
package app.signature;

import java.security.MessageDigest;

public final class EmptySignature implements com.bumptech.glide.load.Key {

    private static final EmptySignature instance = new EmptySignature();

    private EmptySignature() {}

    public static EmptySignature getInstance() {
        return instance;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
