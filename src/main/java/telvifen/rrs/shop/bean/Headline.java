/*
 * Plain holder for one headline: its title and the URL it links to, which GetHeadlinesAPI fills
 * from the "title" and "link" keys.
 */
package telvifen.rrs.shop.bean;

/**
 * 头条新闻
 */
public class Headline {

    private String title;//标题
    private String link;//链接url

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
