/*
 * Holds one province row: an id plus the province's name and code from region.json.
 */
package com.cytarel.core.app.bean;

/** One row of the region table GREENDAO_PROVINCE_BEAN (GreenDAO entity). */
public class GreendaoProvinceBean {
    private Long id;
    /**
     * City rows refer to their province by this name.
     */
    private String provinceName;
    /**
     * The province's code; city rows do not use it, because they link to the province by name.
     */
    private String provinceNameId;

    public GreendaoProvinceBean() {
    }

    public GreendaoProvinceBean(Long id, String provinceName, String provinceNameId) {
        this.id = id;
        this.provinceName = provinceName;
        this.provinceNameId = provinceNameId;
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

    public String getProvinceNameId() {
        return provinceNameId;
    }

    public void setProvinceNameId(String provinceNameId) {
        this.provinceNameId = provinceNameId;
    }
}
