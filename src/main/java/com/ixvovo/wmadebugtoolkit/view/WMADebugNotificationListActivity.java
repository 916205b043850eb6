/*
 * Lists the debug notifications kept in storage and offers actions on each one. initRecyclerView
 * reads the stored notifications once when the activity is created. A tap passes the item to
 * showMenu, which builds option views only for the URLs that item has. Each option runs
 * copyContent, openContentUrl or openSourceUrl. If an item has no URLs, a toast is shown instead
 * of a dialog.
 */
package com.ixvovo.wmadebugtoolkit.view;

import tw.com.beyondplaza.vip.R;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.NotificationAdapter;
import debug.dialog.OptionsDialog;
import model.DebugNotification;
import storage.DebugNotificationStorage;

public class WMADebugNotificationListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private NotificationAdapter adapter;

    /**
     * The list is filled only here, so notifications stored while this screen is open appear only
     * after the activity is recreated.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.notification_list);

        adapter = new NotificationAdapter();
        adapter.setOnItemClickListener(this::showMenu);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_divider));
        adapter.addAll(DebugNotificationStorage.getNotifications(this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void showMenu(DebugNotification notification) {
        // buildItems is overridden to return null because this activity supplies the option views
        // itself, through init, once it knows which URLs the notification has.
        OptionsDialog optionsDialog = new OptionsDialog(this) {
            @Override
            protected List<View> buildItems() {
                return null;
            }
        };

        List<View> items = new ArrayList<>();
        // Copy and open-link are added as a pair, both depending on the content URL. A
        // notification with only a source URL gets a single open-source option.
        if (notification.hasContentUrl()) {
            items.add(optionsDialog.createItem(getString(R.string.copy), view -> copyContent(notification, view)));
            items.add(optionsDialog.createItem(getString(R.string.open_link), view -> openContentUrl(notification, view)));
        }

        if (notification.hasSourceUrl()) {
            items.add(optionsDialog.createItem(getString(R.string.open_source_link), view -> openSourceUrl(notification, view)));
        }

        // Example: a notification with neither URL yields an empty list, so no dialog is shown and
        // only the no-action toast appears.
        if (!items.isEmpty()) {
            optionsDialog.init(items);
            optionsDialog.show2();
        } else {
            Toast.makeText(this, getString(R.string.no_action_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-checks for an empty URL before copying. The same URL text is copied as plain text, and
     * the copied string resource serves as both the clip label and the toast.
     */
    private void copyContent(DebugNotification notification, View view) {
        if (!TextUtils.isEmpty(notification.getContentUrl())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.copied), notification.getContentUrl());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
        }
    }

    private void openContentUrl(DebugNotification notification, View view) {
        if (!TextUtils.isEmpty(notification.getContentUrl())) {
            // A URL that no installed app can handle raises ActivityNotFoundException. It is
            // logged and shown as a toast, so the activity does not crash.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getContentUrl()));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(WMADebugNotificationListActivity.class.getSimpleName(), e.toString());
                Toast.makeText(this, R.string.no_app_to_open_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openSourceUrl(DebugNotification notification, View view) {
        // Mirrors openContentUrl but uses the source URL, with the same empty check and the same
        // handling when no app can open it.
        if (!TextUtils.isEmpty(notification.getSourceUrl())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getSourceUrl()));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(WMADebugNotificationListActivity.class.getSimpleName(), e.toString());
                Toast.makeText(this, R.string.no_app_to_open_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initRecyclerView, which looks up the list view by id.
        setContentView(R.layout.activity_debug_notification_list);
        initRecyclerView();
    }
}
