/*
 * Holds one displayable item built in code, with no JSON mapping: text, image URL, tag, numeric
 * id, type and title.
 */
package com.quanorel.waypyay.Model;

public class ItemModel {

    private String text;
    private String imageUrl;
    private String tag;
    private int id;
    private String type;
    private String title;

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public ItemModel(int id, String imageUrl, String tag, String text, String title, String type) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.tag = tag;
        this.text = text;
        this.title = title;
        this.type = type;
    }

    /**
     * Sets only text, imageUrl and tag, so getId returns 0 and getType returns null; the argument
     * order text, imageUrl, tag differs from the six-argument constructor.
     */
    public ItemModel(String text, String imageUrl, String tag) {
        this.text = text;
        this.tag = tag;
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
