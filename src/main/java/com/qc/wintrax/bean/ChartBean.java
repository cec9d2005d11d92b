package com.qc.wintrax.bean;

/**
 * One point of the elevation chart: x is the distance in km, y the height in m.
 */
public class ChartBean {
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
