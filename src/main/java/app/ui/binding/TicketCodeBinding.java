/*
 * Binds the ticket code screen from activity_ticket_code. Its views are a card background image,
 * card and nav layouts, member and ticket FormViews, member, ticket and time texts, an info button
 * text and a dotted image. inflate calls inflateWithOptions without a parent; that method inflates
 * the layout and passes it to bind. bind finds eleven children by id in order and builds the
 * binding, or throws for the first id it cannot find. The root ConstraintLayout is returned by
 * getRoot and also stored as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvovo.wmaformview.FormView;

import androidx.viewbinding.ViewBindings;
import tw.com.beyondplaza.vip.R;

public final class TicketCodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgCard;

  @NonNull
  public final TextView btnInfo;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FormView formMember;

  @NonNull
  public final FormView formTicket;

  /**
   * This field is a plain View because bind does no cast on it, so any view class with id nav_bar
   * is accepted.
   */
  @NonNull
  public final View navBar;

  @NonNull
  public final ConstraintLayout navLayout;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ConstraintLayout viewCard;

  @NonNull
  public final ImageView viewDotted;

  /**
   * Arguments are positional, and container sits between navLayout and tvMember here. formMember
   * and formTicket share a type, as do the three texts, so reordered arguments still compile but
   * bind the wrong views.
   */
  private TicketCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgCard,
      @NonNull TextView btnInfo, @NonNull FormView formMember, @NonNull FormView formTicket,
      @NonNull View navBar, @NonNull ConstraintLayout navLayout, @NonNull ConstraintLayout container,
      @NonNull TextView tvMember, @NonNull TextView tvTicket, @NonNull TextView tvTime,
      @NonNull ConstraintLayout viewCard, @NonNull ImageView viewDotted) {
    this.rootView = rootView;
    this.bgCard = bgCard;
    this.btnInfo = btnInfo;
    this.formMember = formMember;
    this.formTicket = formTicket;
    this.navBar = navBar;
    this.navLayout = navLayout;
    this.container = container;
    this.tvMember = tvMember;
    this.tvTicket = tvTicket;
    this.tvTime = tvTime;
    this.viewCard = viewCard;
    this.viewDotted = viewDotted;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithOptions(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, and addView is called only when attachToParent is
   * true; in that case parent must be non-null.
   */
  @NonNull
  public static TicketCodeBinding inflateWithOptions(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bg_card;
      ImageView bgCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.btn_info;
      TextView btnInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.form_member;
      FormView formMember = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (formMember == null) {
        break missingId;
      }

      id = R.id.form_ticket;
      FormView formTicket = (FormView) ViewBindings.findChildViewById(rootView, id);
      if (formTicket == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      ConstraintLayout navLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      // This is the root itself, assigned between lookups. If the root is not a ConstraintLayout,
      // the cast throws ClassCastException before the remaining five lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_member;
      TextView tvMember = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicket == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_card;
      ConstraintLayout viewCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      id = R.id.view_dotted;
      ImageView viewDotted = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewDotted == null) {
        break missingId;
      }

      return new TicketCodeBinding((ConstraintLayout) rootView, bgCard, btnInfo, formMember,
          formTicket, navBar, navLayout, container, tvMember, tvTicket, tvTime, viewCard,
          viewDotted);
    }
    // For example, if form_ticket is absent the lookups stop there and the message names
    // form_ticket, even when later ids such as tv_time are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
