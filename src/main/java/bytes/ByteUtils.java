/*
 * Returns the length of a byte array, counting null as zero.
 */
package bytes;

public final class ByteUtils {

    public static int length(byte[] source) {
        return source != null ? source.length : 0;
    }

}
