/*
 * Data holder for one nearby experience store: id, name, address, phone, picture URL and
 * coordinates. It is Serializable, so it can go into an Intent extra whole. createBy and
 * createDate can be set but have no getters.
 */
package telvifen.rrs.shop.bean;

import java.io.Serializable;

/**
 * 附近的体验店, 通过Intent以Serializable传递
 */
public class NearbyShopBean implements Serializable {

    private String shopId;//体验店id
    private String shopName;//店名
    private String address;//地址
    private String phone;//电话
    private String showPicUrl;//店铺图片url
    /**
     * Only written through setCreateBy; the class never reads it.
     */
    private String createBy;
    private String createDate;
    /**
     * Stored as doubles that stay 0 when never set, which is a real map point rather than a
     * missing-value marker.
     */
    private double latitude;//纬度
    private double longitude;//经度

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }

    public void setShowPicUrl(String showPicUrl) {
        this.showPicUrl = showPicUrl;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
