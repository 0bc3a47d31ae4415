/*
 * Holds one region's id and display name; AddressAdapter shows only the name in its spinner rows.
 */
package telvifen.rrs.common.beans;

/**
 * 地区信息(省/市/区)
 */
public class AddressBean {

    private String addId;//地区id
    private String name;//地区名称

    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
