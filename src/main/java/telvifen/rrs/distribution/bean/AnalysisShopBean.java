/*
 * Holds one row of a shop ranking: a numeric value, the rank, the shop name and the owner's id.
 * All are ints except the name, and each value is stored exactly as given.
 */
package telvifen.rrs.distribution.bean;

/**
 * 店铺排行的一行
 */
public class AnalysisShopBean {

    private int count;//数值
    private int num;//名次
    private String shopName;//店铺名称
    private int userId;//店主id

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
