/*
 * Maps one service JSON object; its routes, contacts, two URLs and ticket delivery text are kept
 * as plain strings and read through getters.
 */
package com.quanorel.waypyay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceModel {
    /**
     * id, sequenceNo and rank are primitive ints, so a missing _id, sequence_no or rank reads as 0
     * rather than null.
     */
    @SerializedName("_id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("sequence_no")
    @Expose
    private int sequenceNo;
    @SerializedName("routes")
    @Expose
    private String routes;
    @SerializedName("contacts")
    @Expose
    private String contacts;
    @SerializedName("extra")
    @Expose
    private String extra;
    /**
     * The JSON keys are upper case, URL1 and URL2; Gson matches names exactly, so a lower-case
     * url1 in the payload would leave these fields null.
     */
    @SerializedName("URL1")
    @Expose
    private String url1;
    @SerializedName("URL2")
    @Expose
    private String url2;
    @SerializedName("rank")
    @Expose
    private int rank;
    @SerializedName("first_character")
    @Expose
    private String firstCharacter;
    @SerializedName("ticket_delivery")
    @Expose
    private String ticketDelivery;

    /**
     * Returns the value read from sequence_no, although the getter name drops the No suffix.
     */
    public int getSequence() {
        return sequenceNo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRoutes() {
        return routes;
    }

    public String getContacts() {
        return contacts;
    }

    public String getExtra() {
        return extra;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public int getRank() {
        return rank;
    }

    public String getTicketDelivery() {
        return ticketDelivery;
    }
}
