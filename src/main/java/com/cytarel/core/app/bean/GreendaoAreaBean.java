/*
 * Holds one area row: an id, the code of the city the area belongs to, and the area's own name and
 * code. BaseApplication writes these rows from region.json with a null id.
 */
package com.cytarel.core.app.bean;

/** One row of the region table GREENDAO_AREA_BEAN (GreenDAO entity). */
public class GreendaoAreaBean {
    private Long id;
    /**
     * Holds the owning city's code (the city row's cityNameId), not a name; areas are matched to
     * their city through it.
     */
    private String cityNameID;
    private String areaName;
    /**
     * The area's own code, taken from region.json.
     */
    private String areaNameId;

    public GreendaoAreaBean() {
    }

    public GreendaoAreaBean(Long id, String cityNameID, String areaName, String areaNameId) {
        this.id = id;
        this.cityNameID = cityNameID;
        this.areaName = areaName;
        this.areaNameId = areaNameId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityNameID() {
        return cityNameID;
    }

    public void setCityNameID(String cityNameID) {
        this.cityNameID = cityNameID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaNameId() {
        return areaNameId;
    }

    public void setAreaNameId(String areaNameId) {
        this.areaNameId = areaNameId;
    }
}
