package com.renvivex.easicare.ui.chat;

import android.graphics.Bitmap;
import android.widget.Toast;

class BaiduMapListener implements com.baidu.mapapi.map.e_2 {
    final BaiduMapActivity activity;

    BaiduMapListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.baidu.mapapi.map.g info) {
        // A null argument is ignored. Otherwise its String field is shown as a short toast.
        if (info != null) {
            String msg = info.a;
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(Bitmap bitmap) {

    }

    @Override
    public void b() {

    }
}
