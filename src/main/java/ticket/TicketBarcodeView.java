/*
 * Form field that inflates the full-barcode ticket layout. In the constructor it looks up the
 * container, root layout, top text and time text once. defineView uses getView, so it must run
 * after super has built the view. Only the time text is exposed, through getTimeText, and
 * getErrorMsg always returns null.
 */
package ticket;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.beyondplaza.vip.R;

import app.adapter.FormField;

public class TicketBarcodeView extends FormField {
    protected FrameLayout container;
    protected LinearLayout rootLayout;
    protected TextView topText;
    protected TextView timeText;
    private Context context;

    public TicketBarcodeView(Context context) {
        super(context);
        this.context = context;
        defineView();
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.formview_item_ticket_code_full_barcode;
    }

    private void defineView() {
        container = getView().findViewById(R.id.container);
        rootLayout = getView().findViewById(R.id.root_layout);
        topText = getView().findViewById(R.id.barcode_top_text);
        timeText = getView().findViewById(R.id.barcode_time_text);
    }

    public TextView getTimeText() {
        return timeText;
    }
}
