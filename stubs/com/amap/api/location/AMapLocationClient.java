/* Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api:location, whose own client gets no fix here):
   fixes come from Android's LocationManager (GPS and/or network by the option's mode) and, when the option asks for an
   address, province, city, district and ad code from the AMap search stand-in's table of districts, the street and
   the address line from Android's Geocoder. The SDK's AMapLocation, AMapLocationClientOption and
   AMapLocationListener are used as served. */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.geocoder.GeocodeSearch;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::onFix;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
                && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            AMapLocation failed = new AMapLocation("");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failed.setErrorInfo("缺少定位权限");
            report(failed);
            return;
        }
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        List<String> providers = manager.getAllProviders();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving && providers.contains(LocationManager.GPS_PROVIDER)) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0, updates, Looper.getMainLooper());
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.getInterval(), 0, updates, Looper.getMainLooper());
        }
    }

    /**
     * This is private here, so callers can stop updates only through onDestroy or a new
     * startLocation, unlike the SDK's AMapLocationClient, which offers a public stopLocation.
     */
    private void stopLocation() {
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void onFix(Location fix) {
        if (option.isOnceLocation()) {
            stopLocation();
        }
        // The coordinates pass through as Android's provider reports them. The AMap SDK converts
        // fixes inside China to the GCJ-02 system, and this stub does not, so its points can
        // differ from the SDK's for the same place.
        AMapLocation location = new AMapLocation(fix);
        if (!option.isNeedAddress()) {
            report(location);
            return;
        }
        String[] district = GeocodeSearch.nearestDistrict(fix.getLatitude(), fix.getLongitude());
        if (district != null) {
            location.setProvince(district[0]);
            location.setCity(district[1]);
            location.setDistrict(district[2]);
            location.setAdCode(district[5]);
        }
        // Reverse geocoding may go to the network, so it runs off the main thread.
        new Thread(() -> {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.setStreet(address.getThoroughfare());
                    location.setAddress(address.getAddressLine(0));
                }
            } catch (IOException e) {
                location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
                location.setErrorInfo(String.valueOf(e.getMessage()));
            }
            mainHandler.post(() -> report(location));
        }).start();
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
