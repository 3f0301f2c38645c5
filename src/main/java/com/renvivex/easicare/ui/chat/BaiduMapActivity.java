/*
 * Turns a typed address into a location result for the chat screen. The toolbar's right button
 * reads the field and, if it holds text, finishes with RESULT_OK, the trimmed address and zero
 * coordinates.
 */
package com.renvivex.easicare.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.pro.R;

/**
 * Location picker. The map SDK is not part of this build, so the place is typed as an address;
 * "send" returns it with "latitude" and "longitude" (0 without a map).
 */
public class BaiduMapActivity extends CareTitleBaseActivity {
    private EditText addressEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_baidu_map);
        showBackButton();
        setTitle(R.string.chat_location_title);
        setRightText(R.string.chat_send);
        addressEditText = (EditText) findViewById(R.id.baidu_map_address_editText);
    }

    @Override
    protected void onToolbarRightClick() {
        String address = addressEditText.getText().toString().trim();
        // Blank or whitespace-only input keeps the screen open, so nothing is returned until text
        // is typed.
        if (address.length() == 0) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("latitude", 0d);
        data.putExtra("longitude", 0d);
        data.putExtra("address", address);
        setResult(RESULT_OK, data);
        finish();
    }
}
