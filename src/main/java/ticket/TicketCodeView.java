/*
 * Form field showing a ticket title and quantity. The constructor looks up both text views from
 * the field's layout. setTitle and setQty return this so calls can be chained.
 */
package ticket;

import android.content.Context;
import android.widget.TextView;

import tw.com.beyondplaza.vip.R;

import app.adapter.FormField;

public class TicketCodeView extends FormField {
    protected TextView title;
    protected TextView qty;

    private Context context;

    public TicketCodeView(Context context) {
        super(context);
        defineView();
        this.context=context;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.formview_ticket_code_data;
    }

    private void defineView() {
        title = getView().findViewById(R.id.tv_title);
        qty = getView().findViewById(R.id.tv_qty);
    }

    /**
     * For example, new TicketCodeView(ctx).setTitle(name).setQty("2") fills both views in one
     * expression.
     */
    public TicketCodeView setQty(String text) {
        qty.setText(text);
        return this;
    }

    public TicketCodeView setTitle(String title) {
        this.title.setText(title);
        return this;
    }
}
