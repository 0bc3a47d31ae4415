/*
 * Plain holder for a vertical ad item with a price, a name, an int image value and an image
 * address, each with a getter and setter and no checks.
 */
package telvifen.rrs.shop.bean;

public class AdVerticalBean {
    /**
     * The price is kept as text, so any formatting is left to whoever sets it.
     */
    private String goodPrice;
    private String goodName;
    private int imgLocal;
    private String imgUrl;

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String pGoodPrice) {
        goodPrice = pGoodPrice;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String pGoodName) {
        goodName = pGoodName;
    }

    public int getImgLocal() {
        return imgLocal;
    }

    public void setImgLocal(int pImgLocal) {
        imgLocal = pImgLocal;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String pImgUrl) {
        imgUrl = pImgUrl;
    }

}
