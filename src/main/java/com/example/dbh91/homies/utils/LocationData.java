/*
 * Plain holder filled by LocationHelper: coordinates plus geocoded names, any of which may be
 * null.
 */
package com.example.dbh91.homies.utils;

/**
 * 一次定位的结果
 */
public class LocationData {

    public String city;
    public String district;
    /** 街道 */
    public String gAddress;
    public double gLat;
    public double gLng;
}
