package com.torvavan.chezhen.others.bean;

/**
 * Certificate type codes; values 0 to 7 are used, each labelled at its line.
 */
public interface CertType {

    int ID = 0;             // 身份证
    int HUKOUBEN = 1;       // 户口本
    int DRIVING_LICENSE = 2;// 驾驶证

    int SOLDIER = 3;        // 军官证
    int PASSPORT = 4;       // 护照
    int HK_MA_TW = 5;       // 港澳通行证
    int ORGANIZATION = 6;   // 组织机构代码证
    int OTHER = 7;          // 其它
}
