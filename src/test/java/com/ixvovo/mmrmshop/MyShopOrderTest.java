package com.ixvovo.mmrmshop;

import router.RouterBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertTrue;

/** J17: my shop orders, opened by the my_shop_order deep link's route: the list, one order's record, reorder. */
@RunWith(RobolectricTestRunner.class)
public class MyShopOrderTest extends ShopTestBase {

    @Test
    public void pastOrderIsListedAndShown() {
        RouterBuilder.getInstance().build(app.getString(R.string.route_my_shop_order)).navigate(app);
        MyShopOrderHistoryActivity history = next(MyShopOrderHistoryActivity.class);
        System.out.println("HIST " + texts(history));
        history.findViewById(R.id.itemLayout).performClick();
        MyShopOrderRecordActivity record = next(MyShopOrderRecordActivity.class);
        System.out.println("REC " + texts(record));
    }
}
