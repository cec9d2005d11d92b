/*
 * Plain holder for one map point: title, latitude, longitude, altitude, image URL, a line_id and
 * its own id. Values go in through the constructors or setters and come out unchanged. Unlike
 * LineName, it does not implement Serializable.
 */
package greendao;

public class MapInfo {

    private String map_title;
    /**
     * Coordinates and altitude are boxed Doubles, so any of them may be null when the object is
     * built with a shorter constructor.
     */
    private Double map_latitude;
    private Double map_longitude;
    private String map_imgUrl;
    private Long line_id;
    private Double map_altitude;
    private Long id;

    public MapInfo() {
    }

    public MapInfo(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field order, with altitude after line_id and id last. The short names
     * title, latitude, longitude, imgUrl and altitude map onto the matching map_ fields.
     */
    public MapInfo(String title, Double latitude, Double longitude, String imgUrl, Long line_id, Double altitude, Long id) {
        this.map_title = title;
        this.map_latitude = latitude;
        this.map_longitude = longitude;
        this.map_imgUrl = imgUrl;
        this.line_id = line_id;
        this.map_altitude = altitude;
        this.id = id;
    }

    public String getMap_title() {
        return map_title;
    }

    public void setMap_title(String map_title) {
        this.map_title = map_title;
    }

    public Double getMap_latitude() {
        return map_latitude;
    }

    public void setMap_latitude(Double map_latitude) {
        this.map_latitude = map_latitude;
    }

    public Double getMap_longitude() {
        return map_longitude;
    }

    public void setMap_longitude(Double map_longitude) {
        this.map_longitude = map_longitude;
    }

    public String getMap_imgUrl() {
        return map_imgUrl;
    }

    public void setMap_imgUrl(String map_imgUrl) {
        this.map_imgUrl = map_imgUrl;
    }

    public Long getLine_id() {
        return line_id;
    }

    public void setLine_id(Long line_id) {
        this.line_id = line_id;
    }

    public Double getMap_altitude() {
        return map_altitude;
    }

    public void setMap_altitude(Double map_altitude) {
        this.map_altitude = map_altitude;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
