/*
 * Holds a store verification profile: address, town, city, province, phone, shop name, user name
 * and profession, all as strings. GetVerifyMessageAPI.analysisOutput fills one instance from its
 * JSON response, and callers read it back through the getters.
 */
package telvifen.rrs.mine.model;

public class VerifyMsgBean {
    public String getAddress() {
        return address;
    }

    public void setAddress(String pAddress) {
        this.address = pAddress;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String pTown) {
        this.town = pTown;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String pCity) {
        this.city = pCity;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String pProvince) {
        this.province = pProvince;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String pPhone) {
        this.phone = pPhone;
    }


    /**
     * Fields come from optString in GetVerifyMessageAPI, so a key missing from the response leaves
     * an empty string here, not null.
     */
    private String address;
    private String town;
    private String city;
    private String province;
    private String phone;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String pShopName) {
        this.shopName = pShopName;
    }
    private String shopName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String pUserName) {
        this.userName = pUserName;
    }

    private String userName;

    public String getProfession() {
        return profession;
    }

    public void setProfession(String pProfession) {
        this.profession = pProfession;
    }

    private String profession;
}
