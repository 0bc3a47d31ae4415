/*
 * Holds one business school entry, either a Q&A or an open class. It implements Serializable so a
 * whole entry can travel as an Intent extra to a detail screen.
 */
package telvifen.rrs.distribution.bean;

import java.io.Serializable;

/**
 * 商学院条目(问答/公开课), 通过Intent以Serializable传递
 */
public class CollegeBean implements Serializable {

    /**
     * Compared as text. AnswerAdapter opens the video page only for "2" and treats every other
     * value as a Q&A.
     */
    private String type;//"1"问答 "2"公开课
    private String id;
    private String title;//标题
    private String content;//问答内容
    /**
     * Several URLs share this one string, so a reader has to split it on commas. It is null until
     * set.
     */
    private String image;//图片url, 逗号分隔
    private String videoUrl;//视频url

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
