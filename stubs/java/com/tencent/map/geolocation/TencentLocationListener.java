// Stand-in for the Tencent location SDK's TencentLocationListener: what
// TencentLocationManager reports fixes to, for local runs and tests.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error is TencentLocation.ERROR_OK with a location, otherwise non-zero with a null location. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
