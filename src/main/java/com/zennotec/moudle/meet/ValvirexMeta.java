package com.zennotec.moudle.meet;

import java.io.Serializable;

/** The video conference a hearing runs in: its call number and password. */
public class ValvirexMeta implements Serializable {
    public String valvirexNumber;
    public String valvirexPassword;

    public String getValvirexNumber() { return valvirexNumber; }
    public void setValvirexNumber(String valvirexNumber) { this.valvirexNumber = valvirexNumber; }
    public String getValvirexPassword() { return valvirexPassword; }
    public void setValvirexPassword(String valvirexPassword) { this.valvirexPassword = valvirexPassword; }
}
