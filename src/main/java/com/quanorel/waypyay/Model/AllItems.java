/*
 * Groups a data string with a raw list of items and an optional type string.
 */
package com.quanorel.waypyay.Model;

import java.util.List;

public class AllItems {
    private String data;
    private List items;
    private String type;

    public AllItems(String data, List items, String type) {
        this.data = data;
        this.items = items;
        this.type = type;
    }
    /**
     * Leaves type null, so getType returns null for objects built with this constructor.
     */
    public AllItems(String data, List items) {
        this.data = data;
        this.items = items;
    }
    public String getType() {return type;}

    public String getData() {
        return data;
    }

    public List getItems() {
        return items;
    }

}
