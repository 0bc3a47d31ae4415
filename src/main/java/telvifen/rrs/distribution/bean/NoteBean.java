/*
 * Mutable holder for one note and the product it refers to. Setters store values unchanged and
 * getters return them with no checks, so unset string and object fields read as null and unset
 * numbers read as 0.
 */
package telvifen.rrs.distribution.bean;

/**
 * description: 笔记数据bean
 */
public class NoteBean {

    private String recordTitle;//笔记标题
    private String recordDate;//笔记日期
    private String content;//笔记内容
    private String imgUrl;//图片的url
    /**
     * Typed Object, so whatever value is set comes back as that same object, and callers must cast
     * it themselves.
     */
    private Object proUrl;//商品地址
    private String proId;//商品id
    private String proInfo;//商品描述信息
    /**
     * Held as int, so a price with a fractional part cannot be stored here.
     */
    private int salesPrice;//销售价
    private int salesNums;//销售量
    private String noteId;//笔记id

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProUrl(Object proUrl) {
        this.proUrl = proUrl;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setProInfo(String proInfo) {
        this.proInfo = proInfo;
    }

    public void setSalesPrice(int salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSalesNums(int salesNums) {
        this.salesNums = salesNums;
    }

    public String getRecordTitle() {
        return recordTitle;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Object getProUrl() {
        return proUrl;
    }

    public String getProId() {
        return proId;
    }

    public String getProInfo() {
        return proInfo;
    }

    public int getSalesPrice() {
        return salesPrice;
    }

    public int getSalesNums() {
        return salesNums;
    }
}
