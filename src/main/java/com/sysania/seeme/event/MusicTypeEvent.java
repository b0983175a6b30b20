/*
 * Mutable event carrying a music type id, an operation type and an optional search string. The
 * two-argument constructor leaves searchStr null, so receivers must handle a missing search term.
 * Setters let any field change after the event is created.
 */
package com.sysania.seeme.event;

public class MusicTypeEvent {

    public MusicTypeEvent(String typeId, String opType, String searchStr) {
        this.typeId = typeId;
        this.opType = opType;
        this.searchStr = searchStr;
    }

    public MusicTypeEvent(String typeId, String opType) {
        this.typeId = typeId;
        this.opType = opType;
    }

    private String typeId;
    private String opType;
    private String searchStr;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
