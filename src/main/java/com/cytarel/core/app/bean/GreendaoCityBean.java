/*
 * Holds one city row: an id, the name of its province, and the city's own name and code, as
 * BaseApplication writes them from region.json.
 */
package com.cytarel.core.app.bean;

/** One row of the region table GREENDAO_CITY_BEAN (GreenDAO entity). */
public class GreendaoCityBean {
    private Long id;
    /**
     * Links the city to its province by name, not by code, matching
     * GreendaoProvinceBean.provinceName.
     */
    private String provinceName;
    private String cityName;
    /**
     * The city's code; area rows store it as cityNameID to point back to this city.
     */
    private String cityNameId;

    public GreendaoCityBean() {
    }

    public GreendaoCityBean(Long id, String provinceName, String cityName, String cityNameId) {
        this.id = id;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityNameId = cityNameId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNameId() {
        return cityNameId;
    }

    public void setCityNameId(String cityNameId) {
        this.cityNameId = cityNameId;
    }
}
