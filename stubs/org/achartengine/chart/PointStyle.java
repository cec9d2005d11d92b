/*
 * Stand-in for achartengine's PointStyle (org.achartengine.chart); not the real library.
 */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
