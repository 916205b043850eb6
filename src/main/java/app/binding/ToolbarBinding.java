/*
 * Binds the toolbar layout's child views to typed fields. bind looks up six children by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. It then casts
 * the given view to ConstraintLayout as the root, so the view must be that layout's root.
 * getRootView and getRoot return the same object.
 */
package app.binding;

import tw.com.beyondplaza.vip.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


public final class ToolbarBinding {
    private final ConstraintLayout rootView;
    public final ImageView btnBack;
    public final LinearLayout btnLeftContainer;
    public final LinearLayout btnRightContainer;
    public final ImageView ivTitle;
    public final ConstraintLayout navBar;
    public final TextView tvTitle;

    private ToolbarBinding(ConstraintLayout rootView, ImageView btnBack, LinearLayout btnLeftContainer,
            LinearLayout btnRightContainer, ImageView ivTitle, ConstraintLayout navBar, TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnLeftContainer = btnLeftContainer;
        this.btnRightContainer = btnRightContainer;
        this.ivTitle = ivTitle;
        this.navBar = navBar;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating is left to the caller, who must pass the toolbar's inflated root. A root of
     * another type fails the cast with ClassCastException after all lookups succeed.
     */
    public static ToolbarBinding bind(View view) {
        ImageView btnBack = view.findViewById(R.id.btnBack);
        // fail always throws, so this return never completes; it only satisfies the declared
        // return type.
        if (btnBack == null) return fail("btnBack");
        LinearLayout btnLeftContainer = view.findViewById(R.id.btnLeftContainer);
        if (btnLeftContainer == null) return fail("btnLeftContainer");
        LinearLayout btnRightContainer = view.findViewById(R.id.btnRightContainer);
        if (btnRightContainer == null) return fail("btnRightContainer");
        ImageView ivTitle = view.findViewById(R.id.ivTitle);
        if (ivTitle == null) return fail("ivTitle");
        ConstraintLayout navBar = view.findViewById(R.id.navBar);
        if (navBar == null) return fail("navBar");
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        if (tvTitle == null) return fail("tvTitle");
        return new ToolbarBinding((ConstraintLayout) view, btnBack, btnLeftContainer, btnRightContainer, ivTitle, navBar, tvTitle);
    }

    private static ToolbarBinding fail(String missing) {
        throw new NullPointerException("Missing required view with ID: " + missing);
    }
}
