// Stand-in for the Tencent location SDK's TencentLocation: one location fix, for local runs and
// tests.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getProvince();

    String getCity();

    double getLatitude();

    double getLongitude();
}
