/*
 * Describes one course as Gson reads it from JSON, each field filled from the key named in its
 * annotation. The accessors pass values through unchanged, except the video getter, which turns
 * the stored id into a full watch URL. KEY_ID is the Intent extra key under which the course
 * adapter hands a course id to the detail screen.
 */
package com.evsatro.thecoursera.modules;

import com.google.gson.annotations.SerializedName;

public class CourseItem {
    public static final String KEY_ID = "com.evsatro.thecoursera.CourseItem.id";

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("links")
    private Links links;
    @SerializedName("smallIcon")
    private String smallIcon;
    @SerializedName("photo")
    private String photo;
    @SerializedName("estimatedClassWorkload")
    private String estimatedClassWorkload;
    @SerializedName("language")
    private String language;
    @SerializedName("subtitleLanguagesCsv")
    private String subtitleLanguagesCsv;
    @SerializedName("aboutTheCourse")
    private String aboutTheCourse;
    @SerializedName("video")
    private String video;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public String getEstimatedClassWorkload() {
        return estimatedClassWorkload;
    }

    public void setEstimatedClassWorkload(String estimatedClassWorkload) {
        this.estimatedClassWorkload = estimatedClassWorkload;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSubtitleLanguagesCsv() {
        return subtitleLanguagesCsv;
    }

    public void setSubtitleLanguagesCsv(String subtitleLanguagesCsv) {
        this.subtitleLanguagesCsv = subtitleLanguagesCsv;
    }

    public String getAboutTheCourse() {
        return aboutTheCourse;
    }

    public void setAboutTheCourse(String aboutTheCourse) {
        this.aboutTheCourse = aboutTheCourse;
    }

    public String getVideo() {
        // Null when the course has no video.
        return video == null ? null : "https://www.youtube.com/watch?v=" + video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
