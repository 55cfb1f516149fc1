/*
 * A city entry in the same shape as a province: code, name and a list of ChildsContent districts
 * that carry its code as parentid.
 */
package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**
 * One city of city.txt.
 */
public class CitysChildsBean {

    private String comcode;
    private String comcodename;
    private List<ChildsContent> childs;

    public String getComcode() {
        return comcode;
    }

    public String getComcodename() {
        return comcodename;
    }

    public List<ChildsContent> getChilds() {
        return childs;
    }
}
