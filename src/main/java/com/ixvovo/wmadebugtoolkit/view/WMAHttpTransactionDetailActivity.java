/*
 * Shows one recorded HTTP transaction across three tabs: overview, headers and body. The entity id
 * from the launching intent is passed to a HttpTransactionViewModel, which the share actions use.
 * Each tab selection updates the view model's share type and swaps in the matching fragment. The
 * export button, shown on the overview tab, shares the overview. The action button, shown on the
 * other tabs, opens a section picker whose index goes to shareSection. onCreate must read the
 * intent before setting up the view model, and set up the view model before the tabs.
 */
package com.ixvovo.wmadebugtoolkit.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.tabs.TabLayout;


import subscription.ui.MyProgramDetailFragment;
import subscription.ui.ProgramDetailFragment;
import subscription.ui.ProgramPrivilegeFragment;
import subscription.ui.ViewModelFragment;

import debugtool.viewmodel.HttpTransactionViewModel;

public class WMAHttpTransactionDetailActivity extends AppCompatActivity {

    private HttpTransactionViewModel viewModel;
    private FrameLayout fragmentContainer;

    private MyProgramDetailFragment overviewFragment;
    private ProgramDetailFragment headersFragment;
    private ProgramPrivilegeFragment bodyFragment;

    private int entityId;

    private TabLayout tabLayout;
    private TextView leftButton;
    private TextView rightButton;
    private int currentTab;

    private void readIntent() {
        if (getIntent().getExtras() != null) {
            // If the intent has no extras, or the key is missing, entityId stays at 0 and that id
            // is selected.
            entityId = getIntent().getExtras().getInt("selected_entity_id");
        }
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);

        leftButton.setOnClickListener(view -> {
            showActionDialog(view);
        });
        rightButton.setOnClickListener(view -> {
            exportEntity(view);
        });

        // Each tag holds the integer that showTab branches on. The overview tab is added already
        // selected, before the listener exists, so that first selection never reaches showTab.
        // That is why the overview fragment is installed directly further down.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_overview).setTag(0), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_headers).setTag(1));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_body).setTag(2));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getTag() != null) {
                    // Tags were set as boxed integers above, so this cast unboxes them back to 0,
                    // 1 or 2.
                    int position = (int) tab.getTag();
                    showTab(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        overviewFragment = new MyProgramDetailFragment();
        headersFragment = new ProgramDetailFragment();
        bodyFragment = new ProgramPrivilegeFragment();

        // Shows the overview fragment as the first view, matching the share type of 0 set in
        // setupViewModel.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(fragmentContainer.getId(), overviewFragment);
        fragmentTransaction.commit();
    }

    private void setupViewModel() {
        ViewModelStore viewModelStore = this.getViewModelStore();
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(this.getApplication());
        // The provider uses this activity's own ViewModelStore, so this instance is separate from
        // the list screen's. The transaction has to be selected again here from the intent's id.
        viewModel = new ViewModelProvider(viewModelStore, factory).get(HttpTransactionViewModel.class);

        viewModel.selectTransaction(this.entityId);
        viewModel.setShareType(0);
    }

    private void showActionDialog(View view) {
        new AlertDialog.Builder(this)
                .setItems(R.array.share_sections, (dialogInterface, i) -> {
                    onActionSelected(dialogInterface, i);
                })
                .show();
    }

    private void exportEntity(View view) {
        // Reachable only from the right-hand button, which showTab makes visible on the overview
        // tab alone.
        viewModel.shareOverview(this);
    }

    private void onActionSelected(DialogInterface dialogInterface, int i) {
        this.viewModel.shareSection(this, i);
    }

    /**
     * Callers should launch this screen through this method, so the extra key matches the one
     * readIntent reads.
     */
    public static void start(Context context, int entityId) {
        Intent intent = new Intent(context, com.ixvovo.wmadebugtoolkit.view.WMAHttpTransactionDetailActivity.class);
        intent.putExtra("selected_entity_id", entityId);
        context.startActivity(intent);
    }

    /**
     * The share type always follows the last selected tab, so the section picker and export act on
     * what is on screen. Position 0 shows export and hides the action button. Positions 1 and 2 do
     * the reverse. Any other value leaves the fragment null, so the view does not change.
     */
    private void showTab(int position) {
        this.currentTab = position;
        viewModel.setShareType(this.currentTab);

        ViewModelFragment fragment = null;

        if (this.currentTab == 0) {
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            fragment = overviewFragment;
        }

        if (this.currentTab == 1) {
            rightButton.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            fragment = headersFragment;
        }

        if (this.currentTab == 2) {
            rightButton.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            fragment = bodyFragment;
        }

        if (fragment != null) {
            // Each switch replaces the fragment in the container rather than adding to it, so only
            // one tab's fragment is attached at a time.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(fragmentContainer.getId(), fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_http_transaction_detail);

        readIntent();
        setupViewModel();
        setupTabs();
    }

}
