/*
 * Sink that takes values to dispatch with a delay in milliseconds and hands the values back
 * through getValues.
 */
package app.util;

public interface ParamSink {
  void setDelay(long delayMs);
  void dispatch(Object... values);
  Object[] getValues();
}
