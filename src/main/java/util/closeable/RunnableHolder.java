/*
 * Mutable holder for a single Runnable, read and written directly through its public field.
 */
package util.closeable;

public final class RunnableHolder {

  public Runnable runnable;

}
