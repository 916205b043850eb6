/*
 * Gives typed, checked access to every view of the store screen layout: a background container, a
 * plain view, the image pager with its dot indicator, the brand image and its container, two
 * shadow images, a second back image, the content and scroll views, a nav container, the bottom
 * button form and a nested toolbar binding. bind resolves fourteen views in a fixed order, stops
 * at the first missing one and throws a NullPointerException that names it. inflate builds the
 * layout and passes its root to bind. All fields are final and set once in the private
 * constructor.
 */
package app.storeview;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmbase.widget.SlideDotCircleIndicator;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;

import app.binding.ToolbarBinding;

public final class StoreLayoutBinding {
    /**
     * The root stays private and is exposed through getRoot, while the child views are public
     * fields.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout backgroundRootView;

    public final View blackView;

    public final FormView bottomButtonsBar;

    public final MaskableFrameLayout brandImageContainer;

    public final SlideDotCircleIndicator indicator;

    /**
     * This is a nested binding rather than a view, so the toolbar's own child views are reached
     * through it.
     */
    public final ToolbarBinding navBar;

    public final ImageView secondBack;

    public final ImageView shadowImageDown;

    public final ImageView shadowImageUp;

    public final ImageView storeBrandImage;

    public final ContentView storeContentView;

    public final ViewPager storeImageViewPager;

    public final RelativeLayout storeNavContainer;

    public final ImageScrollView storeScrollView;

    private StoreLayoutBinding(RelativeLayout rootView, RelativeLayout backgroundRootView,
                               View blackView, FormView bottomButtonsBar,
                               MaskableFrameLayout brandImageContainer,
                               SlideDotCircleIndicator indicator, ToolbarBinding navBar,
                               ImageView secondBack, ImageView shadowImageDown,
                               ImageView shadowImageUp, ImageView storeBrandImage,
                               ContentView storeContentView, ViewPager storeImageViewPager,
                               RelativeLayout storeNavContainer,
                               ImageScrollView storeScrollView) {
        this.rootView = rootView;
        this.backgroundRootView = backgroundRootView;
        this.blackView = blackView;
        this.bottomButtonsBar = bottomButtonsBar;
        this.brandImageContainer = brandImageContainer;
        this.indicator = indicator;
        this.navBar = navBar;
        this.secondBack = secondBack;
        this.shadowImageDown = shadowImageDown;
        this.shadowImageUp = shadowImageUp;
        this.storeBrandImage = storeBrandImage;
        this.storeContentView = storeContentView;
        this.storeImageViewPager = storeImageViewPager;
        this.storeNavContainer = storeNavContainer;
        this.storeScrollView = storeScrollView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static StoreLayoutBinding bind(View rootView) {
        // Each lookup records its view name first so a missing view can be reported by name.
        String missingId;
        // The labeled block lets every failed check jump straight to the throw after it. Only the
        // return at its end leaves without throwing.
        missingId: {
            missingId = "backgroundRootView";
            RelativeLayout backgroundRootView = (RelativeLayout) rootView.findViewById(R.id.backgroundRootView);
            if (backgroundRootView == null) {
                break missingId;
            }

            missingId = "blackView";
            // Looked up as a plain View, so any view type with this id is accepted without a cast.
            View blackView = rootView.findViewById(R.id.blackView);
            if (blackView == null) {
                break missingId;
            }

            missingId = "bottomButtonsBar";
            FormView bottomButtonsBar = (FormView) rootView.findViewById(R.id.bottomButtonsBar);
            if (bottomButtonsBar == null) {
                break missingId;
            }

            missingId = "brandImageContainer";
            MaskableFrameLayout brandImageContainer = (MaskableFrameLayout) rootView.findViewById(R.id.brandImageContainer);
            if (brandImageContainer == null) {
                break missingId;
            }

            missingId = "indicator";
            SlideDotCircleIndicator indicator = (SlideDotCircleIndicator) rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            missingId = "navBar";
            // Only the presence of the navBar view is checked here. Its children are checked by
            // ToolbarBinding.bind, and this method does not catch that call's failures.
            View navBar = rootView.findViewById(R.id.navBar);
            if (navBar == null) {
                break missingId;
            }
            // The nested binding is created before the later lookups, so a fault inside the
            // toolbar surfaces before any later view is checked.
            ToolbarBinding binding_navBar = ToolbarBinding.bind(navBar);

            missingId = "secondBack";
            ImageView secondBack = (ImageView) rootView.findViewById(R.id.secondBack);
            if (secondBack == null) {
                break missingId;
            }

            missingId = "shadowImageDown";
            ImageView shadowImageDown = (ImageView) rootView.findViewById(R.id.shadowImageDown);
            if (shadowImageDown == null) {
                break missingId;
            }

            missingId = "shadowImageUp";
            ImageView shadowImageUp = (ImageView) rootView.findViewById(R.id.shadowImageUp);
            if (shadowImageUp == null) {
                break missingId;
            }

            missingId = "storeBrandImage";
            ImageView storeBrandImage = (ImageView) rootView.findViewById(R.id.storeBrandImage);
            if (storeBrandImage == null) {
                break missingId;
            }

            missingId = "storeContentView";
            ContentView storeContentView = (ContentView) rootView.findViewById(R.id.storeContentView);
            if (storeContentView == null) {
                break missingId;
            }

            // The recorded name follows the id's spelling, storeImageViewpager, so an error names
            // the layout id rather than the field storeImageViewPager.
            missingId = "storeImageViewpager";
            ViewPager storeImageViewPager = (ViewPager) rootView.findViewById(R.id.storeImageViewpager);
            if (storeImageViewPager == null) {
                break missingId;
            }

            missingId = "storeNavContainer";
            RelativeLayout storeNavContainer = (RelativeLayout) rootView.findViewById(R.id.storeNavContainer);
            if (storeNavContainer == null) {
                break missingId;
            }

            missingId = "storeScrollView";
            ImageScrollView storeScrollView = (ImageScrollView) rootView.findViewById(R.id.storeScrollView);
            if (storeScrollView == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed, and the root must be a
            // RelativeLayout for this cast. For example, if shadowImageUp and storeScrollView were
            // both missing, the exception would name shadowImageUp, the earlier of the two in
            // order.
            return new StoreLayoutBinding((RelativeLayout) rootView, backgroundRootView, blackView,
                    bottomButtonsBar, brandImageContainer, indicator, binding_navBar, secondBack,
                    shadowImageDown, shadowImageUp, storeBrandImage, storeContentView,
                    storeImageViewPager, storeNavContainer, storeScrollView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form with no parent and no attaching, so the inflated root gets no layout params
     * from a parent.
     */
    public static StoreLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreLayoutBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to give the root its layout params, with attach off so the
        // root comes back, and attaching then happens by hand. parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.store_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
