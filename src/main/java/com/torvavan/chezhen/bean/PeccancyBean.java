package com.torvavan.chezhen.bean;

import com.torvavan.chezhen.others.bean.ViolationDetail;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the violation queries (queryWeizhangDetailExt2, queryWeizhangDetail):
 * {msg, content:{returnInfo, state, weizhangList:[...]}}. The records are ViolationDetail, which
 * maps their keys; WeizhangListBean only adds the getter names the query screens use.
 */
public class PeccancyBean implements Serializable {

    /**
     * Stays null unless set; check content and then weizhangList before use.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Everything reachable from here must stay Serializable. A field of a non-Serializable type
     * would make putting the answer in an Intent or a Bundle fail.
     */
    public static class ContentBean implements Serializable {

        private List<WeizhangListBean> weizhangList;

        public List<WeizhangListBean> getWeizhangList() {
            return weizhangList;
        }

        /**
         * One violation record. Serializable (through ViolationDetail) because the list travels
         * in Intent extras and fragment arguments.
         */
        public static class WeizhangListBean extends ViolationDetail {

            /**
             * The record keeps one id; getRecordId and getId return the same value.
             */
            public String getRecordId() {
                return getId();
            }

            public String getOccuredTime() {
                return getTime(); //违章时间
            }

            public String getViolationCity() {
                return getCity(); //违章城市
            }

            public String getOccuredPlace() {
                return getPlace(); //违章地点
            }

            public String getViolationName() {
                return getDetails(); //违章行为
            }

            public int getDeductPoint() {
                return getPoints(); //扣分数
            }

            public float getFineAmount() {
                return getFine(); //罚款金额
            }

            /**
             * True when the record cannot be handled through the app.
             */
            public boolean isNopass() {
                // Both spellings exist: the screens call isNopass, and it only forwards to
                // ViolationDetail.isNoPass.
                return isNoPass();
            }
        }
    }
}
