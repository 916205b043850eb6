/*
 * Binds the message list screen's views, including a nested toolbar binding, to typed fields. The
 * inflate overloads build the layout detached, optionally add it to the parent, then call bind.
 * bind resolves each required child by id in a fixed order and throws naming the first one it
 * cannot find, so a successfully returned binding has every field filled.
 */
package app.binding.message;

import tw.com.beyondplaza.vip.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.ToolbarBinding;

public final class MessageListBinding {
    /**
     * Bound from the view with id backgroundRootView, not an id matching this field's name.
     */
    @NonNull public final RelativeLayout backgroundLayout;
    @NonNull public final RecyclerView messageList;
    @NonNull public final LinearLayout messageSegment;
    @NonNull private final RelativeLayout rootView;
    /**
     * A nested binding over the included toolbar view rather than a plain View, so its children
     * are reached through it.
     */
    @NonNull public final ToolbarBinding navBar;
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

    private MessageListBinding(@NonNull RelativeLayout rootView,
                               @NonNull RelativeLayout backgroundLayout, @NonNull RecyclerView messageList,
                               @NonNull LinearLayout messageSegment, @NonNull ToolbarBinding navBar,
                               @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.backgroundLayout = backgroundLayout;
        this.messageList = messageList;
        this.messageSegment = messageSegment;
        this.navBar = navBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload for standalone inflation: no parent is given and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens below, so
        // the value passed to bind is always the inflated root.
        View root = inflater.inflate(R.layout.message_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("ResourceType")
    @NonNull
    public static MessageListBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            missingId = "backgroundRootView";
            RelativeLayout backgroundLayout = rootView.findViewById(R.id.backgroundRootView);
            if (backgroundLayout == null) {
                break missingId;
            }

            missingId = "messageList";
            RecyclerView messageList = rootView.findViewById(R.id.messageList);
            if (messageList == null) {
                break missingId;
            }

            missingId = "messageSegment";
            LinearLayout messageSegment = rootView.findViewById(R.id.messageSegment);
            if (messageSegment == null) {
                break missingId;
            }

            missingId = "navBar";
            // The toolbar is found as a plain View and then handed to ToolbarBinding.bind, whose
            // own checks run before swipeRefreshLayout is looked up.
            View navBar = rootView.findViewById(R.id.navBar);
            if (navBar == null) {
                break missingId;
            }
            ToolbarBinding binding_navBar = ToolbarBinding.bind(navBar);

            missingId = "swipeRefreshLayout";
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new MessageListBinding((RelativeLayout) rootView, backgroundLayout, messageList,
                    messageSegment, binding_navBar, swipeRefreshLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
