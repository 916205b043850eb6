/*
 * Acts as a launcher screen that forwards to another route. On creation it reads the "start_route"
 * extra and navigates there with all of its own extras and request code 0. If that screen returns
 * RESULT_CANCELED, this activity finishes, and any other result keeps it open. A new intent sent
 * to a running instance opens the wallet card page path from TSWalletReflectHelper and then
 * finishes.
 */
package com.ixvovo.mmrmtswallet;

import tw.com.beyondplaza.vip.R;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;

import router.RouterBuilder;

public class JumpControlActivity extends AppCompatActivity {

    private String startRoute;

    private void openStartRoute() {
        // Without extras nothing is launched, and the activity stays on its own layout until it is
        // closed.
        if (getIntent() != null && getIntent().getExtras() != null) {
            startRoute = getIntent().getExtras().getString("start_route");
            RouterBuilder.getInstance()
                    .build(startRoute)
                    .with(getIntent().getExtras())
                    .navigation(this, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel closes this screen; an OK result leaves it in the back stack under
        // whatever comes next.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jump_control_activity);
        openStartRoute();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are ignored; the target is always the card page path.
        RouterBuilder.getInstance()
                .build(TSWalletReflectHelper.getInstance().getWalletTSCardPagePath(this))
                .navigation(this);
        finish();
    }
}
