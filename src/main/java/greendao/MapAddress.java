/*
 * Holds an address with its latitude, longitude and id through plain getters and setters. All four
 * values are boxed and start as null, so an unset coordinate reads as null rather than 0.
 */
package greendao;

/**
 * An address with its position. Like MapInfo, coordinates are boxed, nullable Doubles.
 */
public class MapAddress {
    private String map_address;
    private Double map_latitude;
    private Double map_longitude;
    private Long id;

    public MapAddress() {
    }

    /**
     * Only the id is set; the address and coordinates stay null.
     */
    public MapAddress(Long id) {
        this.id = id;
    }

    /**
     * The id comes last, after the address, latitude and longitude.
     */
    public MapAddress(String map_address, Double map_latitude, Double map_longitude, Long id) {
        this.map_address = map_address;
        this.map_latitude = map_latitude;
        this.map_longitude = map_longitude;
        this.id = id;
    }

    public String getMap_address() {
        return map_address;
    }

    public void setMap_address(String map_address) {
        this.map_address = map_address;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
