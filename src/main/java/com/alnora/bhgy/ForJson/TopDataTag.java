/*
 * Holds one pinned entry: an image file name relative to the main resource folder, and its
 * introduction text.
 */
package com.alnora.bhgy.ForJson;

/**
 * A pinned entry of mainindextop.json: an image name and its introduction.
 */
public class TopDataTag {
    private String img;
    private String text_introduce;

    public TopDataTag(String img, String text_introduce) {
        this.img = img;
        this.text_introduce = text_introduce;
    }

    public String getImg() {
        return img;
    }

    public String getText_introduce() {
        return text_introduce;
    }
}
