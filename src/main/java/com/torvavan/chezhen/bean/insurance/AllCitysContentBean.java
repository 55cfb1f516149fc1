/*
 * A province entry: its code, its name and its cities as CitysChildsBean, each of which holds its
 * own districts in turn.
 */
package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**
 * One province of city.txt.
 */
public class AllCitysContentBean {

    private String comcode;
    private String comcodename;
    private List<CitysChildsBean> childs;

    public String getComcode() {
        return comcode;
    }

    public String getComcodename() {
        return comcodename;
    }

    public List<CitysChildsBean> getChilds() {
        return childs;
    }
}
