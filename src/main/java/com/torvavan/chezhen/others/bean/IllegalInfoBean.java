/*
 * Plain holder for one entry, with a getter and setter for each field and no checks or logic, so
 * any value, null included, is stored and returned unchanged. The fields named as fees are ints,
 * while overdueFine is a String, and no field is parsed or converted here.
 */
package com.torvavan.chezhen.others.bean;

public class IllegalInfoBean {
    private String faKuanJinHe;
    private String weiFaDiZhi;
    private String id;
    private String weiFaSheJiang;
    /**
     * int fields read as 0 until set, so an unset fee cannot be told apart from a fee of zero.
     */
    private int fastFei;
    private int agencyFee;
    private String fast;
    private int deductPoint;
    private String chePaiHaoMa;
    private String weiFaXinWeiDaiMa;
    private String cheJiaHao;
    private String weiFaXinWeiMingCheng;
    private int daiBanFei;
    private String pinZhenHao;
    private String province;
    private String cityName;
    private String overdueFine;
    /**
     * Defaults to false; its getter uses the get prefix rather than is.
     */
    private boolean noPass;
    /**
     * Kept as a String, unlike the int state in IllegalListsBean.
     */
    private String orderState;
    /**
     * Like every setter here, stores the argument as given, with no trimming, format check or null
     * check.
     */
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setChePaiHaoMa(String chePaiHaoMa) {
        this.chePaiHaoMa = chePaiHaoMa;
    }
    public String getChePaiHaoMa() {
        return chePaiHaoMa;
    }

    public void setPinZhenHao(String pinZhenHao) {
        this.pinZhenHao = pinZhenHao;
    }
    public String getPinZhenHao() {
        return pinZhenHao;
    }

    public void setWeiFaSheJiang(String weiFaSheJiang) {
        this.weiFaSheJiang = weiFaSheJiang;
    }
    public String getWeiFaSheJiang() {
        return weiFaSheJiang;
    }

    public void setWeiFaDiZhi(String weiFaDiZhi) {
        this.weiFaDiZhi = weiFaDiZhi;
    }
    public String getWeiFaDiZhi() {
        return weiFaDiZhi;
    }

    public void setWeiFaXinWeiDaiMa(String weiFaXinWeiDaiMa) {
        this.weiFaXinWeiDaiMa = weiFaXinWeiDaiMa;
    }
    public String getWeiFaXinWeiDaiMa() {
        return weiFaXinWeiDaiMa;
    }

    public void setWeiFaXinWeiMingCheng(String weiFaXinWeiMingCheng) {
        this.weiFaXinWeiMingCheng = weiFaXinWeiMingCheng;
    }
    public String getWeiFaXinWeiMingCheng() {
        return weiFaXinWeiMingCheng;
    }

    public void setFaKuanJinHe(String faKuanJinHe) {
        this.faKuanJinHe = faKuanJinHe;
    }
    public String getFaKuanJinHe() {
        return faKuanJinHe;
    }

    public void setCheJiaHao(String cheJiaHao) {
        this.cheJiaHao = cheJiaHao;
    }
    public String getCheJiaHao() {
        return cheJiaHao;
    }

    public void setProvince(String province) {
        this.province = province;
    }
    public String getProvince() {
        return province;
    }

    public void setOverdueFine(String overdueFine) {
        this.overdueFine = overdueFine;
    }
    public String getOverdueFine() {
        return overdueFine;
    }

    /**
     * agencyFee and daiBanFei are separate int fields with separate accessors; nothing here keeps
     * them in step.
     */
    public void setAgencyFee(int agencyFee) {
        this.agencyFee = agencyFee;
    }
    public int getAgencyFee() {
        return agencyFee;
    }

    public void setDaiBanFei(int daiBanFei) {
        this.daiBanFei = daiBanFei;
    }
    public int getDaiBanFei() {
        return daiBanFei;
    }

    public void setNoPass(boolean noPass) {
        this.noPass = noPass;
    }
    public boolean getNoPass() {
        return noPass;
    }

    public void setNote(String note) {
        this.note = note;
    }
    public String getNote() {
        return note;
    }

    /**
     * Declared among the methods rather than with the other fields; Java allows this, and it
     * behaves like any other private field, null until set.
     */
    private String note;
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getCityName() {
        return cityName;
    }

    public void setFast(String fast) {
        this.fast = fast;
    }
    public String getFast() {
        return fast;
    }

    public void setFastFei(int fastFei) {
        this.fastFei = fastFei;
    }
    public int getFastFei() {
        return fastFei;
    }

    public void setDeductPoint(int deductPoint) {
        this.deductPoint = deductPoint;
    }
    public int getDeductPoint() {
        return deductPoint;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
    public String getOrderState() {
        return orderState;
    }

}
