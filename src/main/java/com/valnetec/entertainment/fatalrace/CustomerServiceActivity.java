/*
 * Shows a fixed screen: on creation it inflates the customer_service layout, with no state or
 * logic of its own.
 */
package com.valnetec.entertainment.fatalrace;

import android.app.Activity;
import android.os.Bundle;

/**
 * Customer service screen opened by AndroidActivity.startCustomerServiceActivity.
 */
public class CustomerServiceActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service);
    }
}
