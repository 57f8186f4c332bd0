package com.rensalia.timecontrol.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Stand-in for the VIP purchase page: paying is not available here, and the user stays unpaid.
 */
public class PayVIPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(48, 48, 48, 48);
        textView.setText("此版本无法开通会员，您仍是非会员。");
        setContentView(textView);
    }
}
