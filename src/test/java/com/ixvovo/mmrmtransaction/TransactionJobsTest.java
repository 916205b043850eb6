package com.ixvovo.mmrmtransaction;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmpoint.LoyaltyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertTrue;

/**
 * J10: the transaction history lists the member's transactions from transaction/transaction_history;
 * a transaction opens its record (transaction_detail_route) with the entries the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionJobsTest extends LoyaltyTestBase {

    @Test
    public void historyListsTransactionsAndOpensARecord() {
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class,
                new Intent(app, TransactionHistoryActivity.class)).setup().get();
        idle();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        View rows = list;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        String text = screenText(history);
        assertTrue(text, text.contains("$1580") && text.contains("$3200"));
        tap(history, "$1580");
        TransactionRecordActivity record = next(TransactionRecordActivity.class);
        String recordText = screenText(record);
        assertTrue(recordText, recordText.contains("牛肉麵") && recordText.contains("$580"));
    }
}
