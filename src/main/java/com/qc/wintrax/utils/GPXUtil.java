package com.qc.wintrax.utils;

import android.util.Xml;

import org.alternativevision.gpx.beans.Waypoint;
import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the points of a GPX file.
 */
public class GPXUtil {

    /**
     * Every wpt, rtept and trkpt of the file, in file order, with lat, lon and, when given, ele,
     * time and name.
     *
     * @return the points; empty (never null) when the file is missing or unreadable
     */
    public static List<Waypoint> getGPX(String path) {
        List<Waypoint> list = new ArrayList<>();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            Waypoint point = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("trkpt") || tag.equals("wpt") || tag.equals("rtept")) {
                        point = new Waypoint();
                        point.setLatitude(Double.valueOf(parser.getAttributeValue(null, "lat")));
                        point.setLongitude(Double.valueOf(parser.getAttributeValue(null, "lon")));
                        list.add(point);
                    } else if (point != null && tag.equals("ele")) {
                        point.setElevation(Double.valueOf(parser.nextText().trim()));
                    } else if (point != null && tag.equals("time")) {
                        point.setTime(parseTime(parser.nextText()));
                    } else if (point != null && tag.equals("name")) {
                        point.setName(parser.nextText().trim());
                    }
                } else if (event == XmlPullParser.END_TAG && point != null
                        && (parser.getName().equals("trkpt") || parser.getName().equals("wpt") || parser.getName().equals("rtept"))) {
                    point = null;
                }
            }
        } catch (Exception e) {
            LogUtil.e("getGPX " + path + ": " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    /**
     * GPX times are ISO 8601, UTC unless an offset is given: 2016-05-01T08:00:00Z,
     * 2016-05-01T08:00:00.250+08:00.
     *
     * @return the time, or null when it can't be read
     */
    private static Date parseTime(String text) {
        String s = text.trim().replaceFirst("\\.\\d+", "");
        if (s.endsWith("Z")) {
            s = s.substring(0, s.length() - 1) + "+0000";
        } else if (s.matches(".*[+-]\\d\\d:\\d\\d$")) {
            s = s.substring(0, s.length() - 3) + s.substring(s.length() - 2);
        } else if (!s.matches(".*[+-]\\d{4}$")) {
            s = s + "+0000";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
