/*
 * Glide cache key that wraps a non-null object. The disk cache digest gets the bytes of the
 * object's toString, while equals and hashCode delegate to the object itself.
 */
package app.signature;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements com.bumptech.glide.load.Key {

    private final Object object;

    /**
     * Constructor for an object that represents the signature and used as a cache key.
     */
    public ObjectKey(Object object) {
        // Rejects null with an exception, so the other methods can use object without checks.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two objects whose toString output matches produce the same disk key, even if they are
        // not equal.
        messageDigest.update(object.toString().getBytes(com.bumptech.glide.load.Key.CHARSET));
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
