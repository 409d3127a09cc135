package com.zennotec.moudle.material;

/**
 * One row of a materials tree, as the server sends it: a folder (type "0", which can expand) or a
 * material (type "1"), under parentId ("-1" for a root). data holds the row's own JSON.
 */
public class TreeNode<T> {
    public String itemId;
    public String parentId = "-1";
    public String type = "0";
    public String name;
    public Integer order = 0;
    public String page;
    public T data;
    public boolean expand;
    public boolean isSearchNode;

    public String getItemId() {
        return itemId;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
