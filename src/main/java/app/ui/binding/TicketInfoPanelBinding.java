/*
 * Binds a panel with a ConstraintLayout root that groups seventeen child views: name, address,
 * opening and remaining-count texts, a reload area with its button and time, a calculate icon and
 * text, an explanation block with title and content, an info layout and two separator views.
 * Unlike most of its neighbours it offers only bind, so the caller must pass a view that is
 * already inflated. bind looks the children up one at a time in a fixed order and builds the
 * binding only when every one is present. The first absent child produces a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import tw.com.beyondplaza.vip.R;

public final class TicketInfoPanelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView address;

    /**
     * A ConstraintLayout in its own right, so bind will reject any other layout class placed under
     * btn_layout with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout btnLayout;

    @NonNull
    public final ImageView btnReload;

    @NonNull
    public final TextView explainContent;

    @NonNull
    public final ConstraintLayout explainLayout;

    @NonNull
    public final TextView explainTitle;

    @NonNull
    public final ImageView imgCalculate;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView opening;

    @NonNull
    public final TextView parkingName;

    @NonNull
    public final ConstraintLayout reloadLayout;

    @NonNull
    public final TextView reloadTime;

    @NonNull
    public final TextView remaining;

    @NonNull
    public final TextView remainingNumber;

    /**
     * Typed as a plain View, so bind applies no cast and any view class under separate_line is
     * accepted; the same holds for separateLine2.
     */
    @NonNull
    public final View separateLine;

    @NonNull
    public final View separateLine2;

    @NonNull
    public final TextView textCalculate;

    /**
     * Receives the root and the seventeen children in the same order bind passes them. Matching is
     * by position only, so adding a view means editing the field list, this parameter list and the
     * call in bind together.
     */
    private TicketInfoPanelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView address,
            @NonNull ConstraintLayout btnLayout,
            @NonNull ImageView btnReload,
            @NonNull TextView explainContent,
            @NonNull ConstraintLayout explainLayout,
            @NonNull TextView explainTitle,
            @NonNull ImageView imgCalculate,
            @NonNull ConstraintLayout infoLayout,
            @NonNull TextView opening,
            @NonNull TextView parkingName,
            @NonNull ConstraintLayout reloadLayout,
            @NonNull TextView reloadTime,
            @NonNull TextView remaining,
            @NonNull TextView remainingNumber,
            @NonNull View separateLine,
            @NonNull View separateLine2,
            @NonNull TextView textCalculate) {
        this.rootView = rootView;
        this.address = address;
        this.btnLayout = btnLayout;
        this.btnReload = btnReload;
        this.explainContent = explainContent;
        this.explainLayout = explainLayout;
        this.explainTitle = explainTitle;
        this.imgCalculate = imgCalculate;
        this.infoLayout = infoLayout;
        this.opening = opening;
        this.parkingName = parkingName;
        this.reloadLayout = reloadLayout;
        this.reloadTime = reloadTime;
        this.remaining = remaining;
        this.remainingNumber = remainingNumber;
        this.separateLine = separateLine;
        this.separateLine2 = separateLine2;
        this.textCalculate = textCalculate;
    }

    /**
     * Each lookup assigns id inside its own call argument before searching. So whenever a lookup
     * returns null, the nested ifs are left with id still holding that view's ID, and the single
     * throw after the nest reports it. Example: if explain_content is missing, id was last set to
     * R.id.explain_content, none of the later assignments run, and the message names
     * explain_content.
     */
    public static @NonNull TicketInfoPanelBinding bind(@NonNull View view) {
        // Left unassigned here. The first lookup's argument always assigns it before any read,
        // which is what allows its use in the throw after the nest.
        int id;
        TextView address;
        // A view that exists under an ID but has a different class makes this cast throw
        // ClassCastException, not the missing-view exception.
        address = ((TextView)ViewBindings.findChildViewById(view, id = R.id.address));
        if (address != null) {
            ConstraintLayout btnLayout;
            btnLayout = ((ConstraintLayout)ViewBindings.findChildViewById(view, id = R.id.btn_layout));
            if (btnLayout != null) {
                ImageView btnReload;
                btnReload = ((ImageView)ViewBindings.findChildViewById(view, id = R.id.btn_reload));
                if (btnReload != null) {
                    TextView explainContent;
                    explainContent = ((TextView)ViewBindings.findChildViewById(view, id = R.id.explain_content));
                    if (explainContent != null) {
                        ConstraintLayout explainLayout;
                        explainLayout = ((ConstraintLayout)ViewBindings.findChildViewById(view, id = R.id.explain_layout));
                        if (explainLayout != null) {
                            TextView explainTitle;
                            explainTitle = ((TextView)ViewBindings.findChildViewById(view, id = R.id.explain_title));
                            if (explainTitle != null) {
                                ImageView imgCalculate;
                                imgCalculate = ((ImageView)ViewBindings.findChildViewById(view, id = R.id.img_calculate));
                                if (imgCalculate != null) {
                                    ConstraintLayout infoLayout;
                                    infoLayout = ((ConstraintLayout)ViewBindings.findChildViewById(view, id = R.id.info_layout));
                                    if (infoLayout != null) {
                                        TextView opening;
                                        opening = ((TextView)ViewBindings.findChildViewById(view, id = R.id.opening));
                                        if (opening != null) {
                                            TextView parkingName;
                                            parkingName = ((TextView)ViewBindings.findChildViewById(view, id = R.id.parking_name));
                                            if (parkingName != null) {
                                                ConstraintLayout reloadLayout;
                                                reloadLayout = ((ConstraintLayout)ViewBindings.findChildViewById(view, id = R.id.reload_layout));
                                                if (reloadLayout != null) {
                                                    TextView reloadTime;
                                                    reloadTime = ((TextView)ViewBindings.findChildViewById(view, id = R.id.reload_time));
                                                    if (reloadTime != null) {
                                                        TextView remaining;
                                                        remaining = ((TextView)ViewBindings.findChildViewById(view, id = R.id.remaining));
                                                        if (remaining != null) {
                                                            TextView remainingNumber;
                                                            remainingNumber = ((TextView)ViewBindings.findChildViewById(view, id = R.id.remaining_number));
                                                            if (remainingNumber != null) {
                                                                View separateLine;
                                                                // No cast here, because the separator is kept as a
                                                                // plain View.
                                                                separateLine = ViewBindings.findChildViewById(view, id = R.id.separate_line);
                                                                if (separateLine != null) {
                                                                    View separateLine2;
                                                                    separateLine2 = ViewBindings.findChildViewById(view, id = R.id.separate_line_2);
                                                                    if (separateLine2 != null) {
                                                                        TextView textCalculate;
                                                                        textCalculate = ((TextView)ViewBindings.findChildViewById(view, id = R.id.text_calculate));
                                                                        if (textCalculate != null) {
                                                                            // Reached only when all seventeen lookups succeeded.
                                                                            // The root cast happens here, after the children, so
                                                                            // a wrong root type surfaces as ClassCastException
                                                                            // only for an otherwise complete panel.
                                                                            return new TicketInfoPanelBinding((ConstraintLayout) view, address, btnLayout, btnReload,
                                                                                    explainContent, explainLayout, explainTitle, imgCalculate, infoLayout,
                                                                                    opening, parkingName, reloadLayout, reloadTime, remaining,
                                                                                    remainingNumber, separateLine, separateLine2, textCalculate);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of the nested ifs on any null lookup. getResourceName turns the
        // numeric ID into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
