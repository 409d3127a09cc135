/*
 * Holds one case of a series as public string fields with accessors, plus a selected flag for
 * marking cases in a list; being Serializable, a case can be passed on whole.
 */
package com.zennotec.moudle.meet;

import java.io.Serializable;

/** One case of a series (several cases heard together): case id, number, name and dispute type. */
public class SeriesCases implements Serializable {
    public String ajbs;
    public String ah;
    public String am;
    public String jflxmz;
    public String jflxmc;
    /**
     * Starts false and changes only through setSelected; it is not one of the case's data fields.
     */
    public boolean selected;

    public String getAjbs() { return ajbs; }
    public void setAjbs(String ajbs) { this.ajbs = ajbs; }
    public String getAh() { return ah; }
    public void setAh(String ah) { this.ah = ah; }
    public String getAm() { return am; }
    public void setAm(String am) { this.am = am; }
    public String getJflxmz() { return jflxmz; }
    public void setJflxmz(String jflxmz) { this.jflxmz = jflxmz; }
    public String getJflxmc() { return jflxmc; }
    public void setJflxmc(String jflxmc) { this.jflxmc = jflxmc; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
