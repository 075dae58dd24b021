/*
 * Holds one record's id, name, routes, contacts, bookmark, first character, extra text, two URLs,
 * rank, ticket delivery and sequence as private fields behind plain getters and setters, with no
 * validation or derived values. It extends DBFlow's BaseModel. Its state is set either field by
 * field through the setters or all at once through the twelve-argument constructor.
 */
package com.quanorel.waypyay.data;

public class RentalBase extends com.raizlabs.android.dbflow.structure.BaseModel {
    private int id;

    private String name;

    private String routes;

    /**
     * The sequence and ticket delivery accessors sit above their fields; like the others, they
     * read and write the field directly.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    private int sequence;

    private String contacts;

    private int bookmark;

    private String firstCharacter;

    private String extra;

    private String url1;

    private String url2;

    private int rank;

    public String getTicketDelivery() {
        return ticketDelivery;
    }

    public void setTicketDelivery(String ticketDelivery) {
        this.ticketDelivery = ticketDelivery;
    }

    private String ticketDelivery;

    /**
     * Leaves every int field at 0 and every String field null until setters run.
     */
    public RentalBase() {

    }

    /**
     * Parameters are not in declaration order: ticketDelivery and sequence come last, after rank. Callers
     * must pass them in that position, since swapping same-typed arguments compiles without error.
     */
    public RentalBase(int id, String name, String routes, String contacts,
                      int bookmark, String firstCharacter, String extra, String url1, String url2, int rank,
                      String ticketDelivery, int sequence) {
        // Calls BaseModel's no-argument constructor explicitly. The assignments below copy each
        // argument into the field of the same name, storing String references as given.
        super();
        this.id = id;
        this.name = name;
        this.routes = routes;
        this.contacts = contacts;
        this.bookmark = bookmark;
        this.firstCharacter = firstCharacter;
        this.extra = extra;
        this.url1 = url1;
        this.url2 = url2;
        this.rank = rank;
        this.ticketDelivery = ticketDelivery;
        this.sequence = sequence;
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

    public String getRoutes() {
        return routes;
    }

    public void setRoutes(String routes) {
        this.routes = routes;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUrl1() {
        return url1;
    }

    /**
     * The parameter is named url but it writes url1; setUrl2 is the separate setter for the second
     * URL.
     */
    public void setUrl1(String url) {
        this.url1 = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
