/*
 * Holds the descriptive fields of a note document as a mutable bean. Every field is public and
 * also has a matching getter and setter, so callers can read or write it either way, and no value
 * is checked.
 */
package com.zennotec.moudle.note;

public class DocumentModel {

    /**
     * Starts at 2 for every new instance, while the other int field, weight, starts at 0. A
     * setNoteType call replaces it.
     */
    public int noteType = 2;
    /**
     * The string fields stay null until they are set, and the getters return them as they are,
     * null included.
     */
    public String authority;
    public String personSignStatus;
    public String publish;
    public String signWay;
    public String type;
    public String typeName;
    public int weight;

    public String getAuthority() {
        return authority;
    }

    public int getNoteType() {
        return noteType;
    }

    public String getPersonSignStatus() {
        return personSignStatus;
    }

    public String getPublish() {
        return publish;
    }

    public String getSignWay() {
        return signWay;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getWeight() {
        return weight;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setPersonSignStatus(String personSignStatus) {
        this.personSignStatus = personSignStatus;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setSignWay(String signWay) {
        this.signWay = signWay;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
