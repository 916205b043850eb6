/*
 * Binds a password screen with a ConstraintLayout root: a FormView for entry, a logo image, a
 * forgotten-password text and a navigation bar. bind looks up auth_password_form,
 * auth_password_logo, btn_forget_pwd and nav_bar in that order, throwing a NullPointerException
 * with the first absent ID's name. Field names differ from their IDs: formView comes from
 * auth_password_form and forgetPwdButton from btn_forget_pwd. Renaming an ID in the layout
 * therefore means updating bind, not the field. contentLayout is the root cast, so it and getRoot
 * are the same object.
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
import androidx.viewbinding.ViewBindings;

import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

/**
 * ViewBinding for activity_wallet_auth_password.xml
 */
public final class WalletAuthPasswordBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FormView formView;

    @NonNull
    public final ImageView authPasswordLogo;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * bind only casts the view under btn_forget_pwd to TextView, so a Button element there would
     * also pass, since Button extends TextView.
     */
    @NonNull
    public final TextView forgetPwdButton;

    @NonNull
    public final View navBar;

    private WalletAuthPasswordBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FormView formView,
            @NonNull ImageView authPasswordLogo,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView forgetPwdButton,
            @NonNull View navBar) {
        this.rootView = rootView;
        this.formView = formView;
        this.authPasswordLogo = authPasswordLogo;
        this.contentLayout = contentLayout;
        this.forgetPwdButton = forgetPwdButton;
        this.navBar = navBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletAuthPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent layout params, and false keeps addView from
        // running on that null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletAuthPasswordBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that a non-null parent supplies layout params, with attachment
        // left to the branch below.
        View root = inflater.inflate(R.layout.activity_wallet_auth_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletAuthPasswordBinding bind(@NonNull View rootView) {
        int id;
        
        // formView
        id = R.id.auth_password_form;
        // A view under auth_password_form that is not a FormView makes this cast throw
        // ClassCastException, not the missing-view exception.
        FormView formView = (FormView) ViewBindings.findChildViewById(rootView, id);
        if (formView == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // logo
        id = R.id.auth_password_logo;
        ImageView authPasswordLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (authPasswordLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // contentLayout
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        
        // forgetPwdButton
        id = R.id.btn_forget_pwd;
        TextView forgetPwdButton = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (forgetPwdButton == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // navBar
        id = R.id.nav_bar;
        View navBar = ViewBindings.findChildViewById(rootView, id);
        if (navBar == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                    rootView.getResources().getResourceName(id));
        }
        
        // The root is passed both as root and as contentLayout, which was cast from it between the
        // logo and button lookups.
        return new WalletAuthPasswordBinding((ConstraintLayout) rootView, formView, authPasswordLogo,
                contentLayout, forgetPwdButton, navBar);
    }
}
