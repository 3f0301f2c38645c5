/* Stand-in for the Baidu map SDK 2.x interface com.baidu.mapapi.map.MKMapViewListener (SDK not served by the
   registry); there is no map view to call it. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Events of a map view.
 */
public interface MKMapViewListener {
    void onMapMoveFinish();

    void onClickMapPoi(MapPoi mapPoi);

    void onGetCurrentMap(Bitmap bitmap);

    void onMapAnimationFinish();
}
