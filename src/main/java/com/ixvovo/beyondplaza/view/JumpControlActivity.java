/*
 * Launches the route named by the "start_route" extra and passes all the intent's extras along to
 * it. When that screen returns RESULT_CANCELED, this activity finishes; any other result keeps it
 * open. A new intent delivered to this instance opens the wallet card list route instead and then
 * finishes.
 */
package com.ixvovo.beyondplaza.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

public class JumpControlActivity extends AppCompatActivity {

  private String startRoute;

  private void openStartRoute() {
    // Without extras nothing is launched, and this activity stays on its own layout.
    if (getIntent() != null && getIntent().getExtras() != null) {
      startRoute = getIntent().getExtras().getString("start_route");
      // The route is started for a result with request code 0; onActivityResult looks only at the
      // result code.
      RouterBuilder.getInstance()
          .build(startRoute)
          .withExtras(getIntent().getExtras())
          .navigateForResult(this, 0);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_CANCELED) {
      finish();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jump_control);
    openStartRoute();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    RouterBuilder.getInstance()
        .build(getString(R.string.router_wallet_card_list))
        .navigate(this);
    finish();
  }
}
