/*
 * Holds one row of the agents table as a DBFlow BaseModel: an int id and an int type plus six
 * string fields, each with a plain getter and setter and no validation. AgentAdapter reads these
 * getters when writing a row and calls the setters when loading one, and it matches rows by id
 * alone.
 */
package com.quanorel.waypyay.data;

public class Agent2 extends com.raizlabs.android.dbflow.structure.BaseModel {

    /**
     * Primary key of agents; two instances with the same id address the same row in exists and
     * getPrimaryCondition.
     */
    private int id;

    private String name;
    private String phone;
    private String address;
    private String region;
    private String url1;
    private String url2;
    /**
     * Stored as INTEGER; loading sets it to 0 when the column is absent or NULL.
     */
    private int type;

    /**
     * AgentAdapter.createInstance calls this, leaving id and type 0 and every string null until
     * loadFromCursor fills them.
     */
    public Agent2(){}

    public Agent2(int id, String name, String phone, String address, String region, String url1, String url2, int type) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.region = region;
        this.url1 = url1;
        this.url2 = url2;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }
}
