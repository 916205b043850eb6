/*
 * Holds no members beyond a private constructor, which stops the class from being instantiated.
 */
package com.ixvovo.mmrmedm;

public final class EdmUtils {

  private EdmUtils() {
  }
}
