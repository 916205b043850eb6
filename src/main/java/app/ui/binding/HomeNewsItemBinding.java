/*
 * Binds one news item layout: a CardView holding the image, the image itself, and title and
 * content texts under a ConstraintLayout root. inflate creates the item, adds it to parent only on
 * request, and passes the root to bind. bind checks the four ids in order and throws a
 * NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class HomeNewsItemBinding {
  private final ConstraintLayout rootView;

  public final CardView imageLayout;

  public final TextView newsContent;

  public final ImageView newsImage;

  public final TextView newsTitle;

  private HomeNewsItemBinding(ConstraintLayout rootView, CardView imageLayout,
      TextView newsContent, ImageView newsImage, TextView newsTitle) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.newsContent = newsContent;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking form exists. With attachToParent false, the item keeps layout params
   * derived from parent without being added to it; parent must be non-null when attachToParent is
   * true.
   */
  public static HomeNewsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeNewsItemBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_layout;
      CardView imageLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.news_content;
      TextView newsContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) {
        break missingId;
      }

      id = R.id.news_image;
      ImageView newsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      // Every field is non-null from this point on; the root cast throws ClassCastException if the
      // item root is not a ConstraintLayout.
      return new HomeNewsItemBinding((ConstraintLayout) rootView, imageLayout, newsContent,
          newsImage, newsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
