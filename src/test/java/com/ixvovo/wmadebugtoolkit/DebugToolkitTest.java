package com.ixvovo.wmadebugtoolkit;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.TransactionSaveTask;

import com.ixvovo.beyondplaza.TestServers;
import com.ixvovo.wmadebugtoolkit.db.HttpTransactionDebugToolDB;
import com.ixvovo.wmadebugtoolkit.view.WMADebugNotificationListActivity;
import com.ixvovo.wmadebugtoolkit.view.WMAHttpTransactionListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The debug toolkit's screens, opened by class in the app's release start, list what their database holds. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolkitTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServers.start();
    }

    private static RecyclerView settledList(Activity activity, int listId) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < 40 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void httpTransactionsAndDebugNotificationsListWhatTheDatabaseHolds() throws Exception {
        Activity transactions = Robolectric.buildActivity(WMAHttpTransactionListActivity.class).setup().get();
        RecyclerView list = settledList(transactions, R.id.transaction_list);
        // the database's answer arrived (the list shows once it has one), one row per transaction it holds
        assertEquals(View.VISIBLE, list.getVisibility());
        List<List<TransactionSaveTask>> held = new ArrayList<>();
        HttpTransactionDebugToolDB.getDatabase(transactions).transactionDao().observeAll().observeForever(held::add);
        for (int i = 0; i < 40 && held.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(held.get(0).size(), list.getAdapter().getItemCount());
        assertEquals(View.GONE, transactions.findViewById(R.id.progress_bar).getVisibility());

        Activity notifications = Robolectric.buildActivity(WMADebugNotificationListActivity.class).setup().get();
        RecyclerView notes = settledList(notifications, R.id.notification_list);
        assertEquals(0, notes.getAdapter().getItemCount());
    }
}
