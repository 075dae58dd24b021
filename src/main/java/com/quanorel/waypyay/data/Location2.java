/*
 * Holds one location as id, name, first character and tag, on DBFlow's BaseModel. LocationAdapter
 * stores only id, name and firstCharacter. tag has a getter but no setter, so only the second
 * constructor can set it.
 */
package com.quanorel.waypyay.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Location2 extends BaseModel {

    private int id;

    private String name;

    private String firstCharacter;

    private String tag;

    public String getTag() {

        return tag;
    }

    public Location2() {}

    /**
     * Leaves tag null.
     */
    public Location2(String firstCharacter, int id, String name) {
        this.firstCharacter = firstCharacter;
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves id at 0, which LocationAdapter would write as _id 0.
     */
    public Location2(String firstCharacter, String tag, String name) {
        this.firstCharacter = firstCharacter;
        this.tag = tag;
        this.name = name;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
