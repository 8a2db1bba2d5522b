/*
 * Finds the device position once and turns it into a LocationData. startLocation takes the last
 * known GPS fix, then the network one, and only if both are missing asks GPS for a single new fix
 * on the main looper; complete then reverse-geocodes the point. Results and failures both arrive
 * through OnLocationListener.
 */
package com.example.dbh91.homies.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.xutils.x;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位: 系统的LocationManager给出经纬度, Geocoder给出城市、区县与街道
 */
public class LocationHelper {

    public static void startLocation(final OnLocationListener listener) {
        final LocationManager manager = (LocationManager) x.app().getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried first, so an older GPS fix wins over a newer network one.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    complete(last, listener);
                    return;
                }
            }
            manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    complete(location, listener);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // Disabled GPS ends the wait as a failure.
                    listener.onLocationFailed();
                }
            }, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            listener.onLocationFailed();
        }
    }

    private static void complete(Location location, OnLocationListener listener) {
        LocationData data = new LocationData();
        data.gLat = location.getLatitude();
        data.gLng = location.getLongitude();
        try {
            // Locale.CHINA asks for place names in Chinese; only one match is requested.
            List<Address> addresses = new Geocoder(x.app(), Locale.CHINA).getFromLocation(data.gLat, data.gLng, 1);
            if (addresses == null || addresses.isEmpty()) {
                listener.onLocationFailed();
                return;
            }
            Address address = addresses.get(0);
            // Any of the three names can be null when the geocoder lacks it; the coordinates are
            // set in every case.
            data.city = address.getLocality();
            data.district = address.getSubLocality();
            data.gAddress = address.getThoroughfare();
        } catch (IOException e) {
            listener.onLocationFailed();
            return;
        }
        listener.onLocationComplete(data);
    }

    public interface OnLocationListener {
        void onLocationComplete(LocationData data);

        void onLocationFailed();
    }
}
