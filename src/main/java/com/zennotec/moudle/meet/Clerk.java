/*
 * Carries one clerk's record as public string fields with accessors; it is Serializable, so it can
 * be written out whole with Java serialization, and the encrypted fields are held as received,
 * with no decryption here.
 */
package com.zennotec.moudle.meet;

import java.io.Serializable;

/** A clerk of the hearing; juryName and juryMark come encrypted. */
public class Clerk implements Serializable {
    public String juryId;
    public String juryName;
    public String juryTitle;
    /**
     * Stored as delivered, so getJuryMark returns that encrypted text unchanged.
     */
    public String juryMark;

    public String getJuryId() { return juryId; }
    public void setJuryId(String juryId) { this.juryId = juryId; }
    public String getJuryName() { return juryName; }
    public void setJuryName(String juryName) { this.juryName = juryName; }
    public String getJuryTitle() { return juryTitle; }
    public void setJuryTitle(String juryTitle) { this.juryTitle = juryTitle; }
    public String getJuryMark() { return juryMark; }
    public void setJuryMark(String juryMark) { this.juryMark = juryMark; }
}
