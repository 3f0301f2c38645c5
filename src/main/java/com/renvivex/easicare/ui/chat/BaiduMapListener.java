/*
 * Map view listener for BaiduMapActivity whose only active callback shows a short toast with the
 * text of a tapped point of interest; the move, snapshot and animation callbacks do nothing.
 */
package com.renvivex.easicare.ui.chat;

import android.graphics.Bitmap;
import android.widget.Toast;

class BaiduMapListener implements com.baidu.mapapi.map.MKMapViewListener {
    final BaiduMapActivity activity;

    BaiduMapListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapMoveFinish() {

    }

    @Override
    public void onClickMapPoi(com.baidu.mapapi.map.MapPoi info) {
        // A null POI leaves nothing to show, so the tap is ignored.
        if (info != null) {
            String msg = info.strText;
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetCurrentMap(Bitmap bitmap) {

    }

    @Override
    public void onMapAnimationFinish() {

    }
}
