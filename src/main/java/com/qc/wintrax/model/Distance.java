/*
 * Mutable wrapper around one double distance, set in the constructor and replaceable through the
 * setter.
 */
package com.qc.wintrax.model;

/**
 * 距离
 */
public class Distance {
    private double distances;

    public Distance(double distances){
    this.distances=distances;
    }

    public double getDistances() {
        return distances;
    }

    public void setDistances(double distances) {
        this.distances = distances;
    }
}
