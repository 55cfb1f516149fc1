package com.torvavan.chezhen.bean.insurance;

/**
 * One district of city.txt: its code, name and the code of its city (parentid).
 */
public class ChildsContent {

    private String comcode;
    private String comcodename;
    /**
     * Lets a district be traced back to its city without walking the whole tree.
     */
    private String parentid;

    public String getComcode() {
        return comcode;
    }

    public String getComcodename() {
        return comcodename;
    }

    public String getParentid() {
        return parentid;
    }
}
