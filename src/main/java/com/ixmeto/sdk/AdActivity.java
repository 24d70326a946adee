package com.ixmeto.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixmeto.sdk.util.ActivityCollector;

// Stays behind the pay view while it shows; opens TransferActivity in mode Payment.
public class AdActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityCollector.addActivity(this);
    startActivity(new Intent(this, TransferActivity.class).putExtras(getIntent()).putExtra("mode", "Payment"));
  }

  @Override
  protected void onDestroy() {
    ActivityCollector.removeActivity(this);
    super.onDestroy();
  }
}
