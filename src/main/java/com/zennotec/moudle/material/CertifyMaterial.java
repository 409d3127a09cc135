/*
 * Holds a material's certificate record as plain string fields with getters and setters, filled
 * from server data; every value, the tamper flag and transaction date included, is kept as text,
 * so nothing is parsed or checked here.
 */
package com.zennotec.moudle.material;

/** A material's blockchain certificate: whether it was tampered with, the transaction and its time. */
public class CertifyMaterial {
    /**
     * A String rather than a boolean, so callers compare its text instead of testing it as a flag.
     */
    public String isTemper;
    public String txId;
    public String contHash;
    public String contDescr;
    public String txDate;

    public String getIsTemper() { return isTemper; }
    public void setIsTemper(String isTemper) { this.isTemper = isTemper; }
    public String getTxId() { return txId; }
    public void setTxId(String txId) { this.txId = txId; }
    public String getContHash() { return contHash; }
    public void setContHash(String contHash) { this.contHash = contHash; }
    public String getContDescr() { return contDescr; }
    public void setContDescr(String contDescr) { this.contDescr = contDescr; }
    public String getTxDate() { return txDate; }
    public void setTxDate(String txDate) { this.txDate = txDate; }
}
