/*
 * Carries one order's details for display, together with the number of orders in each status.
 * Every field is a String, amounts, prices and counts included. Formatting and arithmetic are left
 * to the caller, which must parse these values and handle null for anything that was never set.
 */
package telvifen.rrs.distribution.bean;

/**
 * 订单信息, 以及各状态订单数
 */
public class OrderBean {

    private String receivername;//收货人
    /**
     * orderId is the key that identifies the order. bigorderId is only the number shown to the
     * user, so don't use one in place of the other.
     */
    private String orderId;//订单id
    private String bigorderId;//显示的订单号
    private String orderdate;//下单时间
    /**
     * Amount and unit price are text, so comparing or sorting them as strings puts "100" before
     * "9". Parse them before doing any math.
     */
    private String amount;//总金额
    private String address;//收货地址
    private String proInfo;//商品名称
    private String pronums;//商品数量
    private String receiverPhone;//收货人电话
    private String orderstatus;//订单状态
    private String price;//单价
    /**
     * These four counts summarise orders by status and are separate from the single-order fields
     * above. Each is text and stays null until set.
     */
    private String payNums;//待付款数
    private String deliveNums;//待发货数
    private String compNums;//已发货数
    private String exitNums;//退款数

    public String getReceivername() {
        return receivername;
    }

    public void setReceivername(String receivername) {
        this.receivername = receivername;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBigorderId() {
        return bigorderId;
    }

    public void setBigorderId(String bigorderId) {
        this.bigorderId = bigorderId;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProInfo() {
        return proInfo;
    }

    public void setProInfo(String proInfo) {
        this.proInfo = proInfo;
    }

    public String getPronums() {
        return pronums;
    }

    public void setPronums(String pronums) {
        this.pronums = pronums;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayNums() {
        return payNums;
    }

    public void setPayNums(String payNums) {
        this.payNums = payNums;
    }

    public String getDeliveNums() {
        return deliveNums;
    }

    public void setDeliveNums(String deliveNums) {
        this.deliveNums = deliveNums;
    }

    public String getCompNums() {
        return compNums;
    }

    public void setCompNums(String compNums) {
        this.compNums = compNums;
    }

    public String getExitNums() {
        return exitNums;
    }

    public void setExitNums(String exitNums) {
        this.exitNums = exitNums;
    }
}
