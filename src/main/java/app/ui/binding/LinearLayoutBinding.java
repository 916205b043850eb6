/*
 * Wraps a view whose root is itself a LinearLayout and exposes it as both the root and the layout
 * field. bind performs no child lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LinearLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  private LinearLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layout and rootView end up as the same object. The cast throws ClassCastException for any
    // other view type.
    LinearLayout layout = (LinearLayout) rootView;

    return new LinearLayoutBinding((LinearLayout) rootView, layout);
  }
}
