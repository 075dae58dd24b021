package com.quanorel.waypyay.data;

/**
 * Model with a getter and setter for each field and no checks, so rank and id accept any int.
 */
public class Ranking  extends com.raizlabs.android.dbflow.structure.BaseModel {

    private int id;
    private String label;
    private String name;
    private int rank;
    private String tag;

    /**
     * Parameters follow field order: id, label, name, rank, tag. label, name and tag are all
     * Strings, so misordering them still compiles.
     */
    public Ranking(int id, String label, String name, int rank, String tag) {
        this.id = id;
        this.label = label;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
