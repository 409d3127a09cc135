/*
 * A Receipt-type message carrying only a cid; both constructors fix the type, and the no-argument
 * one leaves cid null.
 */
package com.valvirex.sdk.model;

public class ReceiptMessage extends BaseMessage {

    public String cid;

    public ReceiptMessage() {
        super(Receipt);
    }

    public ReceiptMessage(String cid) {
        super(Receipt);
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
