/*
 * Binds an already inflated query form layout, exposing its query button text and a FormView. bind
 * finds both children by id, in that order, and wraps them together with the ConstraintLayout
 * root. No inflate method or root getter is provided, so callers supply the inflated view
 * themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvovo.wmaformview.FormView;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

public final class QueryFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnQuery;

  @NonNull
  public final FormView formView;

  private QueryFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnQuery,
      @NonNull FormView formView) {
    this.rootView = rootView;
    this.btnQuery = btnQuery;
    this.formView = formView;
  }

  @NonNull
  public static QueryFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_query;
      TextView btnQuery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.form_view;
      // The cast requires the view with id form_view to be a FormView; a view of another type with
      // that id throws ClassCastException rather than the missing-view exception.
      FormView formView = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      return new QueryFormBinding((ConstraintLayout) rootView, btnQuery, formView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
