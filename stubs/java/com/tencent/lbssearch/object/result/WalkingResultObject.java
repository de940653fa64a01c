// Stand-in for the Tencent search SDK's WalkingResultObject: the routes of a walking search,
// each with its points and its length in metres.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class WalkingResultObject extends BaseObject {
    public WalkingResult result = new WalkingResult();

    public static class WalkingResult {
        public List<Route> routes = new ArrayList<>();
    }

    public static class Route {
        public float distance;
        public List<Location> polyline = new ArrayList<>();
    }
}
