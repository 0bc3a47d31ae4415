/*
 * Plain data holder for one product category or scene: an id, a display name and an image URL.
 * Each value is stored and read back unchanged through its getter and setter.
 */
package telvifen.rrs.common.beans;

/**
 * 商品分类/场景
 */
public class ProductType {

    private String id;//分类id
    private String name;//分类名称
    private String productImg;//分类图片url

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

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }
}
