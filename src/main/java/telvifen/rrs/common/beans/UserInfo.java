/*
 * Holds the logged-in user's account, profile, address and status values as a mutable bean, with
 * one getter and setter per field and no logic of its own. Almost every field is a String, counts
 * and flags included, so callers test states by comparing text codes such as "1" rather than
 * numbers. loginType is the one int. A field that was never set reads back as null, or as 0 for
 * loginType.
 */
package telvifen.rrs.common.beans;

/**
 * 登录用户信息, 由SharedUtil保存在SharedPreferences "userInfo"中
 */
public class UserInfo {

    private String id;//用户id
    private String phone;//手机号
    private String password;//密码
    /**
     * The count is kept as text, so a caller that shows it as a badge or does arithmetic on it
     * must parse it first and handle null.
     */
    private String numMessage;//消息数
    private String shop;//店铺名称
    private String level;//等级, 如"V1"
    private String imgUrl;//头像url
    private String sign;//签约状态
    /**
     * Compare this with equals on the string code. An unset value is null, which matches none of
     * the three listed states.
     */
    private String authentication;//认证状态 "0"未认证 "1"已认证 "2"认证中
    private String invitationCode;//邀请码
    private String name;//姓名
    /**
     * Province, city and district are three separate strings. The address field below holds only
     * the remaining street-level detail.
     */
    private String province;//省
    private String city;//市
    private String town;//区
    private String address;//详细地址
    private String job;//职业
    /**
     * Only "1" has a stated meaning. Any other value, null included, falls outside that case.
     */
    private String showPhone;//"1"显示电话
    /**
     * An int, unlike the other flags, so a bean whose login type was never set reads 0, the same
     * value as a phone login.
     */
    private int loginType;//登录方式 0手机 1微信
    private String openid;//微信openid
    private String experienceStoreId;//体验店id
    /**
     * Like showPhone, only "1" has a stated meaning. Test it with equals, because an unset value
     * is null.
     */
    private String userType;//"1"已加盟体验店

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNumMessage() {
        return numMessage;
    }

    public void setNumMessage(String numMessage) {
        this.numMessage = numMessage;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getExperienceStoreId() {
        return experienceStoreId;
    }

    public void setExperienceStoreId(String experienceStoreId) {
        this.experienceStoreId = experienceStoreId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
