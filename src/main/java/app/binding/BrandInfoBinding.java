/*
 * Wraps an inflated brand info layout so callers get its root RelativeLayout and three child views
 * as final fields instead of calling findViewById themselves. A caller either passes a view tree
 * that already exists to bind, or calls inflate, which builds the layout from its resource and
 * then hands the new root to bind. bind looks the children up once, in a fixed order, and the
 * resulting object only keeps references to those views.
 */
package app.binding;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * View binding for the brand info layout.
 *
 * This layout resource contains following views:
 *
 * {@link RelativeLayout} - (brandInfoLayout) (id: brandInfoLayout)
 * {@link TextView} - (brandSummary) (id: brandSummary)
 * {@link TextView} - (brandTitle) (id: brandTitle)
 */
public final class BrandInfoBinding {
    @NonNull
    public final RelativeLayout brandInfoLayout;

    @NonNull
    public final TextView brandSummary;

    @NonNull
    public final TextView brandTitle;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private so every instance comes from bind, after each of the three lookups has returned a
     * non-null view.
     */
    private BrandInfoBinding(@NonNull
                             RelativeLayout rootView,
                             @NonNull
                             RelativeLayout brandInfoLayout,
                             @NonNull
                             TextView brandSummary,
                             @NonNull
                             TextView brandTitle) {
        this.rootView = rootView;
        this.brandInfoLayout = brandInfoLayout;
        this.brandSummary = brandSummary;
        this.brandTitle = brandTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrandInfoBinding bind(@NonNull
                                        View rootView) {
        // Holds the name of the view being looked up, for the error message.
        String missingId;
        // Each lookup sets missingId before searching, so a break out of this block leaves it
        // naming the first view not found. For example, with brandInfoLayout present but
        // brandSummary absent, the thrown message ends in "brandSummary" and brandTitle is never
        // searched.
        missingId: {
            missingId = "brandInfoLayout";
            RelativeLayout brandInfoLayout = rootView.findViewById(R.id.brandInfoLayout);
            if (brandInfoLayout == null) {
                break missingId;
            }

            missingId = "brandSummary";
            TextView brandSummary = rootView.findViewById(R.id.brandSummary);
            if (brandSummary == null) {
                break missingId;
            }

            missingId = "brandTitle";
            TextView brandTitle = rootView.findViewById(R.id.brandTitle);
            if (brandTitle == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout, otherwise this cast throws a
            // ClassCastException even when all three children were found.
            return new BrandInfoBinding((RelativeLayout) rootView, brandInfoLayout, brandSummary, brandTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BrandInfoBinding inflate(@NonNull
                                           LayoutInflater inflater, @Nullable
                                           ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the new layout root rather
        // than the parent, while a non-null parent still supplies layout params; the root is added
        // to the parent by hand only when the flag is set.
        View root = inflater.inflate(R.layout.brand_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
