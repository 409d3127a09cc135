/*
 * Describes one template as public fields with matching accessors. order starts at 0 rather than
 * null, and selected is list state kept beside the server fields.
 */
package com.zennotec.moudle.material;

/** A proof-purpose template: the catalogue entry and target a material can be filed under. */
public class MaterialTemplate {
    public String causeCode;
    public String jflxCode;
    public String catalog;
    public String target;
    /**
     * A boxed Integer that starts at 0, so getOrder returns 0 for a template whose order was never
     * set, unless setOrder(null) is called.
     */
    public Integer order = 0;
    /**
     * Starts false, and setSelected is its only writer in this class.
     */
    public boolean selected;

    public String getCauseCode() { return causeCode; }
    public void setCauseCode(String causeCode) { this.causeCode = causeCode; }
    public String getJflxCode() { return jflxCode; }
    public void setJflxCode(String jflxCode) { this.jflxCode = jflxCode; }
    public String getCatalog() { return catalog; }
    public void setCatalog(String catalog) { this.catalog = catalog; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public Integer getOrder() { return order; }
    public void setOrder(Integer order) { this.order = order; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
