// Stand-in for the Tencent search SDK's TencentSearch (no route server here): a walking
// direction is answered from the two points it is given, as the straight line between them with
// its great-circle length in metres. The answer is posted to the main looper like a network reply;
// a search without both ends fails.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.WalkingResultObject;

public class TencentSearch {
    private static final double EARTH_RADIUS_M = 6371000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void getDirection(WalkingParam param, final HttpResponseListener listener) {
        final Location from = param.getFrom();
        final Location to = param.getTo();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (from == null || to == null) {
                    listener.onFailure(400, "from and to are required", null);
                    return;
                }
                WalkingResultObject answer = new WalkingResultObject();
                WalkingResultObject.Route route = new WalkingResultObject.Route();
                route.polyline.add(from);
                route.polyline.add(to);
                route.distance = Math.round(distance(from, to));
                answer.result.routes.add(route);
                listener.onSuccess(200, answer);
            }
        });
    }

    static double distance(Location a, Location b) {
        double lat1 = Math.toRadians(a.lat), lat2 = Math.toRadians(b.lat);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
