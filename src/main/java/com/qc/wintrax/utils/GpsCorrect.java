package com.qc.wintrax.utils;

/**
 * Tells whether a WGS-84 position lies outside the area where China's map offset applies.
 */
public class GpsCorrect {

    public static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
