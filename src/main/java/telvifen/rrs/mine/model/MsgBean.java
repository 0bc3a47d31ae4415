/*
 * Holds one message record as plain strings: product id, name and image, order id, order number,
 * order price and an order flag, plus title, content and date. Each field is written by its own
 * setter and read back unchanged by its getter.
 */
package telvifen.rrs.mine.model;

/**
 * Every setter stores its argument as given and every getter returns the stored reference. Nothing
 * is parsed, checked or defaulted, so a field that was never set reads as null.
 */
public class MsgBean {
    private String proId;
    private String content;
    private String isOrder;
    private String orderNO;
    private String title;
    private String proName;
    private String proImg;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The order flag is kept as a String, not a boolean, so callers must compare its text
     * themselves.
     */
    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProImg(String proImg) {
        this.proImg = proImg;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String orderPrice;
    private String date;


    public String getProId() {
        return proId;
    }

    public String getContent() {
        return content;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public String getTitle() {
        return title;
    }

    public String getProName() {
        return proName;
    }

    public String getProImg() {
        return proImg;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getDate() {
        return date;
    }

    public String getOrderId() {
        return orderId;
    }
}
