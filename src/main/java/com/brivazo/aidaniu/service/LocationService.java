/*
 * Process-wide singleton that turns Android location fixes into province, city, district and
 * street strings. start registers every enabled provider with the system LocationManager, and it
 * also resolves each provider's last known fix at once. Each fix goes through Geocoder on a
 * background executor, but only while registerListener is in effect. The four fields are shared
 * between that thread and callers of the getters. They start as empty strings and keep their
 * previous values when a lookup fails or finds nothing.
 */
package com.brivazo.aidaniu.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.utils.LogUtil;

import java.util.List;
import java.util.Locale;

/**
 * 定位服务：用系统 LocationManager 定位，Geocoder 解析出省、市、区、街道。
 * 未定位到时各项为空字符串。
 */
public class LocationService {

    /**
     * Created once by the synchronized getInstance, and later calls ignore their context argument.
     */
    private static LocationService instance;

    /**
     * Keeps the application context, so the singleton never holds on to the Activity it was first
     * created with.
     */
    private final Context context;
    private final LocationManager locationManager;
    //是否接收定位结果
    private boolean listening = false;
    //是否已开启定位
    private boolean started = false;

    /**
     * Volatile because the background geocoding task writes these fields while the getters read
     * them on other threads.
     */
    private volatile String province = "";
    private volatile String city = "";
    private volatile String district = "";
    private volatile String town = "";

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationService(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationService(context);
        }
        return instance;
    }

    //注册监听
    public void registerListener() {
        listening = true;
    }

    //注销监听
    public void unregisterListener() {
        listening = false;
    }

    /**
     * 开启定位（需要定位权限，未授权时不定位）
     */
    public void start() {
        // Repeated calls are ignored while updates are registered, and nothing happens if the
        // system returned no LocationManager.
        if (started || locationManager == null) {
            return;
        }
        // Either fine or coarse permission is enough, and the method stops only when both are
        // denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("未授予定位权限，不定位");
            return;
        }
        try {
            // Only enabled providers are registered, each with a minimum interval of 60 * 1000 ms
            // (one minute) and a minimum move of 100 m, delivering to the main looper. If none is
            // enabled, started stays false, so a later start can try again.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 60 * 1000, 100, locationListener, Looper.getMainLooper());
                started = true;
                // Geocodes the cached fix right away, so the fields can fill without waiting for
                // the first update.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocation(last);
                }
            }
        } catch (SecurityException e) {
            LogUtil.e("定位失败：" + e.getMessage());
        }
    }

    //停止定位
    public void stop() {
        // Clearing started lets a later start register the providers again.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        started = false;
    }

    //后台解析地址
    private void onLocation(final Location location) {
        // Fixes are dropped rather than queued when nobody listens or the device has no geocoder
        // backend.
        if (!listening || !Geocoder.isPresent()) {
            return;
        }
        // Geocoder lookups block, so they run on the background executor instead of the
        // main-looper thread that delivers fixes.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // An empty or null list leaves the earlier values in place.
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        // The fields are written one at a time, so a reader running during an
                        // update may see some new values and some old ones.
                        province = nonNull(address.getAdminArea());
                        city = nonNull(address.getLocality());
                        district = nonNull(address.getSubLocality());
                        town = nonNull(address.getThoroughfare());
                        LogUtil.d("定位结果：" + province + city + district + town);
                    }
                } catch (Exception e) {
                    LogUtil.e("地址解析失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Turns missing address parts into "", so the getters never return null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }
}
