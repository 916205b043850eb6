/*
 * compare walks both dotted strings position by position up to the longer length, padding the
 * shorter with zeros and returning -1 or 1 at the first differing number; isNewerOrSame reads a
 * compare result rather than two versions.
 */
package version;

import java.util.Comparator;

/**
 * Compares dotted version names number by number: "2.10.0" is newer than "2.9.1", and a missing
 * part counts as 0, so "2.1" equals "2.1.0". A part that is not a number counts as 0.
 */
public class VersionComparator implements Comparator<String> {

    @Override
    public int compare(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int number1 = i < parts1.length ? toNumber(parts1[i]) : 0;
            int number2 = i < parts2.length ? toNumber(parts2[i]) : 0;
            if (number1 != number2) {
                return number1 < number2 ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * For a result of compare(a, b): true when a is newer than b or the same.
     */
    public boolean isNewerOrSame(int result) {
        return result >= 0;
    }

    private static int toNumber(String part) {
        try {
            // Trimming accepts " 3"; text such as "a", or a number beyond int range, throws and
            // counts as 0, so "1.a" equals "1.0".
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
