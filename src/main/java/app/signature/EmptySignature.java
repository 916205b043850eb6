package app.signature;

import java.security.MessageDigest;

public final class EmptySignature implements j2.b_2 {

    private static final EmptySignature instance = new EmptySignature();

    private EmptySignature() {}

    public static EmptySignature getInstance() {
        return instance;
    }

    /**
     * Adds no bytes, so it leaves the digest unchanged.
     */
    @Override
    public void a(MessageDigest messageDigest) {
        // Do nothing
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
