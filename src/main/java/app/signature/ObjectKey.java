package app.signature;

import a3.j_2;

import java.security.MessageDigest;

public final class ObjectKey implements j2.b_2 {

    private final Object object;

    /**
     * Constructor for an object that represents the signature and used as a cache key.
     */
    public ObjectKey(Object object) {
        // The stored object backs equals, hashCode, the digest and toString.
        this.object = j_2.d(object);
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // The digest uses toString(), while equals and hashCode use the object itself. Objects
        // that are equal must give equal strings, or equal keys digest differently.
        messageDigest.update(object.toString().getBytes(j2.b_2.a_5));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{"
                + "object=" + object
                + '}';
    }
}
