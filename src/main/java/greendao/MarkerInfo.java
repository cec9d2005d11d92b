/*
 * Plain holder for a marker: a title, latitude, longitude, a line_id and its own id. Each value is
 * set through a constructor or setter and returned as stored. Like MapInfo, it is not
 * Serializable.
 */
package greendao;

public class MarkerInfo {
    private String marker_titleName;
    private Double marker_latitude;
    private Double marker_longitude;
    /**
     * Holds a Long that nothing in this class checks against any LineName id.
     */
    private Long line_id;
    private Long id;

    public MarkerInfo() {
    }

    public MarkerInfo(Long id) {
        this.id = id;
    }

    /**
     * Arguments go in the order title, latitude, longitude, line_id, id, with latitude before
     * longitude.
     */
    public MarkerInfo(String marker_titleName, Double marker_latitude, Double marker_longitude, Long line_id, Long id) {
        this.marker_titleName = marker_titleName;
        this.marker_latitude = marker_latitude;
        this.marker_longitude = marker_longitude;
        this.line_id = line_id;
        this.id = id;
    }

    public String getMarker_titleName() {
        return marker_titleName;
    }

    public void setMarker_titleName(String marker_titleName) {
        this.marker_titleName = marker_titleName;
    }

    public Double getMarker_latitude() {
        return marker_latitude;
    }

    public void setMarker_latitude(Double marker_latitude) {
        this.marker_latitude = marker_latitude;
    }

    public Double getMarker_longitude() {
        return marker_longitude;
    }

    public void setMarker_longitude(Double marker_longitude) {
        this.marker_longitude = marker_longitude;
    }

    public Long getLine_id() {
        return line_id;
    }

    public void setLine_id(Long line_id) {
        this.line_id = line_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
