package dialog;

import android.content.Context;

import app.evretor.EvreTor;

import com.ixvovo.mmrmshop.model.local.MerchandisePriceInfoData;

/**
 * The shop screens' name for the price breakdown popup app.evretor.EvreTor.
 */
public class PriceInfoDialog extends EvreTor {

    public PriceInfoDialog(Context context) {
        super(context);
    }

    public void setData(MerchandisePriceInfoData priceInfo) {
        setPriceInfo(priceInfo);
    }
}
