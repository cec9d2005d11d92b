/*
 * Serializable record of a line's title, distance and total time, each kept as text, plus a Long
 * id. It only stores and returns values, with no checks or conversion.
 */
package greendao;

import java.io.Serializable;

public class LineName implements Serializable{
    private String map_title;
    private String map_distance;
    private String map_totalTime;
    /**
     * Boxed Long, so it is null after the no-argument constructor until setId assigns it.
     */
    private Long id;

    public LineName() {
    }

    public LineName(Long id) {
        this.id = id;
    }

    /**
     * Takes the three text values first and the id last.
     */
    public LineName(String map_title, String map_distance, String map_totalTime,Long id) {
        this.map_title = map_title;
        this.map_distance = map_distance;
        this.map_totalTime = map_totalTime;
        this.id = id;
    }

    public String getMap_title() {
        return map_title;
    }

    public void setMap_title(String map_title) {
        this.map_title = map_title;
    }

    public String getMap_distance() {
        return map_distance;
    }

    public void setMap_distance(String map_distance) {
        this.map_distance = map_distance;
    }

    public String getMap_totalTime() {
        return map_totalTime;
    }

    public void setMap_totalTime(String map_totalTime) {
        this.map_totalTime = map_totalTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
