/*
 * Holds one product as plain fields with getters and setters and no logic. It has text for ids,
 * links, brand, model and the sale end time, doubles for price, commission and market price, and
 * an int count. Its three flags are false until set.
 */
package telvifen.rrs.common.beans;

/**
 * 商品信息
 */
public class Goods {

    /**
     * The id is text, so ids are compared with equals rather than ==.
     */
    private String id;//商品id
    private String name;//商品名
    private String goodsInst;//商品描述
    /**
     * goodUrl and image are kept as given; neither is checked here to be a valid URL.
     */
    private String goodUrl;//商品详情url
    private String image;//商品图片url
    private String brand;//品牌
    private String model;//型号
    /**
     * Kept as text in the pattern shown and not parsed here.
     */
    private String secondKillTime;//秒杀结束时间 yyyy-MM-dd HH:mm:ss
    /**
     * Money is held as double here, while Commission keeps its amount as text.
     */
    private double price;//售价
    private double commission;//佣金
    private double oldprice;//市场价
    private int distributionCount;//分销量/销量
    /**
     * The field is named isMonBack, so its getter is isMonBack and its setter is setIsMonBack
     * rather than the usual setMonBack.
     */
    private boolean isMonBack;//是否返现
    private boolean top;//是否置顶
    private boolean selected;//是否已添加

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsInst() {
        return goodsInst;
    }

    public void setGoodsInst(String goodsInst) {
        this.goodsInst = goodsInst;
    }

    public String getGoodUrl() {
        return goodUrl;
    }

    public void setGoodUrl(String goodUrl) {
        this.goodUrl = goodUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSecondKillTime() {
        return secondKillTime;
    }

    public void setSecondKillTime(String secondKillTime) {
        this.secondKillTime = secondKillTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getOldprice() {
        return oldprice;
    }

    public void setOldprice(double oldprice) {
        this.oldprice = oldprice;
    }

    public int getDistributionCount() {
        return distributionCount;
    }

    public void setDistributionCount(int distributionCount) {
        this.distributionCount = distributionCount;
    }

    public boolean isMonBack() {
        return isMonBack;
    }

    public void setIsMonBack(boolean isMonBack) {
        this.isMonBack = isMonBack;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
