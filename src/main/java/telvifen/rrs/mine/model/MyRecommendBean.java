/*
 * Holds one friend the user recommended: the friend's id, the recommendation date as a string, and
 * the name. id can be set but has no getter, so only datetime and name are read back.
 */
package telvifen.rrs.mine.model;

/**
 * 我推荐的好友
 */
public class MyRecommendBean {

    private String id;//好友id
    private String datetime;//推荐日期
    private String name;//好友名称

    public void setId(String id) {
        this.id = id;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
