/*
 * Gives the brand page screen typed access to its root ConstraintLayout and its named children,
 * one of which, navBar, is an included layout exposed as a ToolbarBinding rather than as a raw
 * view. bind walks the given tree, resolving each child by its resource id in alphabetical order
 * of the field names, and fails with a NullPointerException naming the first one that is absent.
 * Both inflate overloads build the layout from its resource and pass the root to bind, so every
 * entry point ends in the same checks and yields an object whose fields are set once.
 */
package app.binding;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmbrand.widget.BrandExpandView;
import com.ixvovo.mmrmbrand.widget.BrandSlideMenu;
import com.ixvovo.wmaformview.FormView;

/**
 * View binding for the brand page layout.
 *
 * This layout resource contains following views:
 *
 * {@link ContentView} - (ActivityContentView) (id: activityContentView)
 * {@link ConstraintLayout} - (backgroundRootView) (id: backgroundRootView)
 * {@link NestedScrollView} - (scrollView) (id: scrollView)
 * {@link BrandExpandView} - (BrandExpandView) (id: brandExpandView)
 * {@link BrandSlideMenu} - (BrandSlideMenu) (id: brandSlideMenu)
 * {@link FormView} - (bottomButtonsBar) (id: bottomButtonsBar)
 * {@link ConstraintLayout} - (infoLayout) (id: infoLayout)
 * {@link ImageView} - (brandPhoto) (id: brandPhoto)
 * include- {@link ToolbarBinding} (navBar)
 */
public final class BrandPageBinding {
    /**
     * ActivityContentView
     */
    @NonNull
    public final ContentView activityContentView;

    @NonNull
    public final ConstraintLayout backgroundRootView;

    @NonNull
    public final FormView bottomButtonsBar;

    @NonNull
    public final BrandExpandView brandExpandView;

    @NonNull
    public final ImageView brandPhoto;

    @NonNull
    public final BrandSlideMenu brandSlideMenu;

    @NonNull
    public final ConstraintLayout infoLayout;

    /**
     * 標題畫面
     */
    @NonNull
    public final ToolbarBinding navBar;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The same view that was passed to bind, cast to ConstraintLayout; callers reach it through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so the only caller is bind, once all nine lookups have succeeded.
     */
    private BrandPageBinding(@NonNull
                             ConstraintLayout rootView,
                             @NonNull
                             ContentView activityContentView,
                             @NonNull
                             ConstraintLayout backgroundRootView,
                             @NonNull
                             FormView bottomButtonsBar,
                             @NonNull
                             BrandExpandView brandExpandView,
                             @NonNull
                             ImageView brandPhoto,
                             @NonNull
                             BrandSlideMenu brandSlideMenu,
                             @NonNull
                             ConstraintLayout infoLayout,
                             @NonNull
                             ToolbarBinding navBar,
                             @NonNull
                             NestedScrollView scrollView) {
        this.rootView = rootView;
        this.activityContentView = activityContentView;
        this.backgroundRootView = backgroundRootView;
        this.bottomButtonsBar = bottomButtonsBar;
        this.brandExpandView = brandExpandView;
        this.brandPhoto = brandPhoto;
        this.brandSlideMenu = brandSlideMenu;
        this.infoLayout = infoLayout;
        this.navBar = navBar;
        this.scrollView = scrollView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrandPageBinding bind(@NonNull
                                        View rootView) {
        // Holds the name of the view being looked up, for the error message.
        String missingId;
        // Each step records the name it is about to search, so the first null lookup breaks out
        // with missingId naming it. For example, if brandPhoto is absent, the message ends in
        // "brandPhoto", and brandSlideMenu, infoLayout, navBar and scrollView are never searched.
        missingId: {
            missingId = "activityContentView";
            ContentView activityContentView = rootView.findViewById(R.id.activityContentView);
            if (activityContentView == null) {
                break missingId;
            }

            missingId = "backgroundRootView";
            ConstraintLayout backgroundRootView = rootView.findViewById(R.id.backgroundRootView);
            if (backgroundRootView == null) {
                break missingId;
            }

            missingId = "bottomButtonsBar";
            // findViewById is generic, so if the view with this id is not a FormView the
            // assignment throws a ClassCastException instead of breaking out; the same holds for
            // every typed lookup here.
            FormView bottomButtonsBar = rootView.findViewById(R.id.bottomButtonsBar);
            if (bottomButtonsBar == null) {
                break missingId;
            }

            missingId = "brandExpandView";
            BrandExpandView brandExpandView = rootView.findViewById(R.id.brandExpandView);
            if (brandExpandView == null) {
                break missingId;
            }

            missingId = "brandPhoto";
            ImageView brandPhoto = rootView.findViewById(R.id.brandPhoto);
            if (brandPhoto == null) {
                break missingId;
            }

            missingId = "brandSlideMenu";
            BrandSlideMenu brandSlideMenu = rootView.findViewById(R.id.brandSlideMenu);
            if (brandSlideMenu == null) {
                break missingId;
            }

            missingId = "infoLayout";
            ConstraintLayout infoLayout = rootView.findViewById(R.id.infoLayout);
            if (infoLayout == null) {
                break missingId;
            }

            missingId = "navBar";
            // The include is looked up as a plain View and checked for null first; only after it
            // is found is it handed to ToolbarBinding.bind to be wrapped.
            View navBar = rootView.findViewById(R.id.navBar);
            if (navBar == null) {
                break missingId;
            }
            // Wrapping happens here, between the navBar and scrollView lookups, so whatever
            // ToolbarBinding.bind does with the include runs before scrollView is checked.
            ToolbarBinding binding_navBar = ToolbarBinding.bind(navBar);

            missingId = "scrollView";
            NestedScrollView scrollView = rootView.findViewById(R.id.scrollView);
            if (scrollView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws, even though every child
            // lookup succeeded.
            return new BrandPageBinding((ConstraintLayout) rootView, activityContentView, backgroundRootView, bottomButtonsBar, brandExpandView, brandPhoto, brandSlideMenu, infoLayout, binding_navBar, scrollView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BrandPageBinding inflate(@NonNull
                                           LayoutInflater inflater) {
        // Passing a null parent means the root's own layout_ attributes get no parent to produce
        // layout params, so the caller must put getRoot into a hierarchy itself, for example as an
        // activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrandPageBinding inflate(@NonNull
                                           LayoutInflater inflater, @Nullable
                                           ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout root rather than the parent; with attachToParent
        // true it is added afterwards, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.brand_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
