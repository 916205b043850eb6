/*
 * A PriceInfoPopupView that adds only setData, a renamed setPriceInfo; building one needs just a
 * Context.
 */
package dialog;

import android.content.Context;

import app.priceinfo.PriceInfoPopupView;

import com.ixvovo.mmrmshop.model.local.MerchandisePriceInfoData;

/**
 * The shop screens' name for the price breakdown popup app.priceinfo.PriceInfoPopupView.
 */
public class PriceInfoDialog extends PriceInfoPopupView {

    public PriceInfoDialog(Context context) {
        super(context);
    }

    public void setData(MerchandisePriceInfoData priceInfo) {
        // Hands the data on unchanged.
        setPriceInfo(priceInfo);
    }
}
