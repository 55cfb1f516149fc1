/*
 * Profile data for the current user, persisted through PreferencesUtils under six fixed keys.
 * restore reads all six keys, and save writes them back, either all of them or only the non-empty
 * fields. save and restore must keep using the same key for each field, or a saved value will not
 * come back.
 */
package com.torvavan.chezhen.others.bean;

import android.content.Context;
import android.text.TextUtils;

import com.torvavan.chezhen.util.PreferencesUtils;

import java.io.Serializable;

/**
 *个人信息
 */
public class User implements Serializable {


    String id;
    String name;
    String contact;
    String phone;
    String headImage;
    String address;

    public User() {
    }

    /**
     * Fills the fields from preferences at construction, so a Person built this way starts with
     * the stored profile.
     */
    public User(Context context){
        restore(context);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Reads the head image from key "url", the same key that save writes it to.
     */
    public void restore(Context context) {
        id = PreferencesUtils.getString(context, "id");
        name = PreferencesUtils.getString(context, "userName");
        phone = PreferencesUtils.getString(context, "phone");
        contact = PreferencesUtils.getString(context, "contact");
        address = PreferencesUtils.getString(context, "address");
        headImage = PreferencesUtils.getString(context, "url");
    }

    /**
     * Writes every field, including empty or null ones, so stored values are replaced even when
     * the field is blank.
     */
    public void save(Context context){
        save(context,true);
    }

    /**
     * When clear is false, only non-empty fields are written and stored values are kept for the
     * rest, e.g. name "" with phone "138" updates only the phone key.
     */
    public void save(Context context,boolean clear){
        if (clear) {
            PreferencesUtils.putString(context, "id", id);
            PreferencesUtils.putString(context, "userName", name);
            PreferencesUtils.putString(context, "phone", phone);
            PreferencesUtils.putString(context, "contact", contact);
            PreferencesUtils.putString(context, "address", address);
            PreferencesUtils.putString(context, "url", headImage);
        } else {
            if (!TextUtils.isEmpty(id)) {
                PreferencesUtils.putString(context, "id", id);
            }
            if (!TextUtils.isEmpty(name)) {
                PreferencesUtils.putString(context, "userName", name);
            }
            if (!TextUtils.isEmpty(phone)) {
                PreferencesUtils.putString(context, "phone", phone);
            }
            if (!TextUtils.isEmpty(contact)) {
                PreferencesUtils.putString(context, "contact", contact);
            }
            if (!TextUtils.isEmpty(address)) {
                PreferencesUtils.putString(context, "address", address);
            }
            if (!TextUtils.isEmpty(headImage)) {
                PreferencesUtils.putString(context, "url", headImage);
            }
        }
    }
}
