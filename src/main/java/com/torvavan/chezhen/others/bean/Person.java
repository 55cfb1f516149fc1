/*
 * Extends User with a certificate number and type, which map to JSON idcardNo and idcardType. The
 * certificate type defaults to "0". The context constructor restores the User fields from
 * preferences, but the certificate fields are not stored there.
 */
package com.torvavan.chezhen.others.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class Person extends User {

    @SerializedName("idcardNo")
    String certNo;
    @SerializedName("idcardType")
    String certType = "0";

    public Person() {
    }

    public Person(Context context) {
        super(context);
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public Person copy() {
        Person copy = new Person();
        copy(copy);
        return copy;
    }

    /**
     * Overwrites all eight fields on the target, the six inherited ones and both certificate
     * fields; copy() uses this to fill a new Person.
     */
    public void copy(Person copy) {
        copy.id = id;
        copy.name = name;
        copy.contact = contact;
        copy.phone = phone;
        copy.headImage = headImage;
        copy.address = address;
        copy.certType = certType;
        copy.certNo = certNo;
    }
}
