/* Stand-in for AMap search SDK GeocodeSearch, whose AMap web service can't be reached here: reverse-geocodes a point
   on the device to the district whose centre is nearest (within 30 km) from a small table of districts, answering
   on the main thread with code 1000, or with a null result and code 1900 where no district is near. The location
   client stand-in takes a fix's district and ad code from the same table. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final double REACH_METRES = 30000;
    /** province, city, district, latitude, longitude of the district's centre, ad code */
    private static final String[][] DISTRICTS = {
            {"河北省", "石家庄市", "长安区", "38.0367", "114.5393", "130102"},
            {"河北省", "石家庄市", "桥西区", "38.0044", "114.4610", "130104"},
            {"河北省", "石家庄市", "新华区", "38.0510", "114.4633", "130105"},
            {"河北省", "石家庄市", "裕华区", "38.0058", "114.5310", "130108"},
            {"河北省", "保定市", "莲池区", "38.8745", "115.4973", "130606"}};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String[] nearest = nearestDistrict(point.getLatitude(), point.getLongitude());
        RegeocodeResult result = nearest == null ? null
                : new RegeocodeResult(query, new RegeocodeAddress(nearest[0] + nearest[1] + nearest[2]));
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, result == null ? 1900 : 1000);
        });
    }

    /** The table's row of the district nearest to the point (within reach), or null. */
    public static String[] nearestDistrict(double latitude, double longitude) {
        String[] nearest = null;
        double best = REACH_METRES;
        for (String[] d : DISTRICTS) {
            double metres = distance(latitude, longitude, Double.parseDouble(d[3]), Double.parseDouble(d[4]));
            if (metres <= best) {
                best = metres;
                nearest = d;
            }
        }
        return nearest;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
