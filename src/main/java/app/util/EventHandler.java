/*
 * Callback that receives an AutoSwitchView together with a ParamSink carrying the event's
 * arguments.
 */
package app.util;

import ui.flipper.AutoSwitchView;

public interface EventHandler {
  void onEvent(AutoSwitchView view, ParamSink args);
}
