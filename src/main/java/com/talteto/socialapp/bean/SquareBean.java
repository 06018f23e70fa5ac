package com.talteto.socialapp.bean;

/**
 * A post of the square feed: mainImg is a comma-separated list of image URLs, content is HTML.
 */
public class SquareBean {
    private int id;
    private String title;
    private String introduce;
    private String content;
    private String mainImg;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getContent() {
        return content;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
