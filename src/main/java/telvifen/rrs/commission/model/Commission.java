/*
 * Holds one commission order as strings, exactly as GetCommissionAPI copies them from each JSON
 * object, with one setter per key and no logic. Amounts and dates stay text and are not parsed
 * here.
 */
package telvifen.rrs.commission.model;

/**
 * 佣金订单
 */
public class Commission {

    private String orderIdBig;//显示的订单编号
    /**
     * Two order numbers are kept because display and withdrawal use different ones; swapping them
     * in GetCommissionAPI's mapping would show or submit the wrong number.
     */
    private String orderCode;//提现时提交的订单号
    private String goodsName;//商品名称
    private String date;//日期
    private String commission;//佣金金额
    private String dealShop;//成交店铺
    private String dealer;//成交人
    private String image;//商品图片url
    /**
     * A text field, so a check for withdrawable compares against the string "0" rather than a
     * number.
     */
    private String status;//"0"可提现, 其他为审核中
    private String source;//佣金来源

    public String getOrderIdBig() {
        return orderIdBig;
    }

    public void setOrderIdBig(String orderIdBig) {
        this.orderIdBig = orderIdBig;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getDealShop() {
        return dealShop;
    }

    public void setDealShop(String dealShop) {
        this.dealShop = dealShop;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
