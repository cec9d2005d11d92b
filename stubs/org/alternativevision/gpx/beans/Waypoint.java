/*
 * Stand-in for the GPX library's Waypoint bean (org.alternativevision.gpx.beans); not the real
 * library. One GPX point as GPXUtil reads it: latitude and longitude in degrees, elevation in
 * metres, time and name (each null when the file leaves it out).
 */
package org.alternativevision.gpx.beans;

import java.util.Date;

public class Waypoint {

    private Double latitude;
    private Double longitude;
    private Double elevation;
    private Date time;
    private String name;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getElevation() {
        return elevation;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
