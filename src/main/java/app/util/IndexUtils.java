/*
 * Returns an index inside the window [min, min + count), jumping to the opposite end when the
 * offset goes past either end.
 */
package app.util;

public class IndexUtils {
  /**
   * Example with min 2 and count 3: offset 5 gives 2, offset 1 gives 4. This is not a modulo,
   * since offset 9 also gives 2.
   */
  public static int wrapIndex(int offset, int min, int count) {
    int wrapupIndex = min + count;

    if (offset >= wrapupIndex) {
      return min;
    } else if (offset < min) {
      return wrapupIndex - 1;
    } else {
      return offset;
    }
  }
}
