// Stand-in for the Tencent raster map SDK's MapView: a plain view holding one TencentMap, which
// keeps the markers, circles and lines it is given (no tiles are drawn; there is no map server).
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final TencentMap map = new TencentMap();
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.clearAllOverlays();
    }

    public boolean isResumed() {
        return resumed;
    }
}
