/*
 * Holds one ranking entry as a DBFlow BaseModel: an int id and rank plus string imageUrl, name and
 * tag, each with a plain getter and setter and no validation.
 */
package com.quanorel.waypyay.data;

public class Ranking  extends com.raizlabs.android.dbflow.structure.BaseModel {

    private int id;
    /**
     * Holds whatever string is set; nothing here checks its form.
     */
    private String imageUrl;
    private String name;
    /**
     * Any int is accepted; setRank does no range check.
     */
    private int rank;
    private String tag;

    /**
     * Parameters follow field order: id, imageUrl, name, rank, tag. imageUrl, name and tag are all
     * Strings, so misordering them still compiles.
     */
    public Ranking(int id, String imageUrl, String name, int rank, String tag) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.name = name;
        this.rank = rank;
        this.tag = tag;
    }




    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Leaves id and rank 0 and all three strings null.
     */
    public Ranking(){};


    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
