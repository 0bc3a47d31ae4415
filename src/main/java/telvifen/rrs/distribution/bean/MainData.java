/*
 * Plain holder for the main screen's figures: three money amounts, a merchant number and orderNum,
 * all kept as strings with no parsing, validation or defaults, so each getter returns null until
 * its setter has been called.
 */
package telvifen.rrs.distribution.bean;

/**
 * description: 主界面数据bean
 */
public class MainData {

    private String dMoney;//提交/未审核金额
    private String kMoney;//库存金额
    private String yMoney;//已审核金额
    private String vn;//商户号
    private String orderNum;

    public String getdMoney() {
        return dMoney;
    }

    public void setdMoney(String dMoney) {
        this.dMoney = dMoney;
    }

    public String getkMoney() {
        return kMoney;
    }

    public void setkMoney(String kMoney) {
        this.kMoney = kMoney;
    }

    public String getyMoney() {
        return yMoney;
    }

    public void setyMoney(String yMoney) {
        this.yMoney = yMoney;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
