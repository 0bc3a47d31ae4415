/*
 * Plain holder for a horizontal ad item: image address, title and description strings plus an int
 * image value, each exposed through a getter and setter.
 */
package telvifen.rrs.shop.bean;

public class AdHorizontalBean {
    private String imgUrl;
    private String goodTitle;
    private String goodDes;
    /**
     * Unlike the other fields this is an int, so it reads 0 until set rather than null.
     */
    private int testImg;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String pImgUrl) {
        imgUrl = pImgUrl;
    }

    public String getGoodTitle() {
        return goodTitle;
    }

    public void setGoodTitle(String pGoodTitle) {
        goodTitle = pGoodTitle;
    }

    public String getGoodDes() {
        return goodDes;
    }

    public void setGoodDes(String pGoodDes) {
        goodDes = pGoodDes;
    }

    public int getTestImg() {
        return testImg;
    }

    public void setTestImg(int pTestImg) {
        testImg = pTestImg;
    }
}
