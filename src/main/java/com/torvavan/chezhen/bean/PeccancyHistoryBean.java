package com.torvavan.chezhen.bean;

import java.util.List;

/**
 * Answer of queryWeizhangHistory: the cars this user has queried before, newest query time per
 * car.
 */
public class PeccancyHistoryBean {

    /**
     * Stays null unless set; check for null as well as empty before listing past queries.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One past query: the car id (sent back as carId to queryWeizhangDetail), its plate and when
     * it was last queried.
     */
    public static class ContentBean {

        private String id;
        private String plate;
        /**
         * Kept as text; nothing here parses it, so show it as given.
         */
        private String updateDateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public String getUpdateDateTime() {
            return updateDateTime;
        }

        public void setUpdateDateTime(String updateDateTime) {
            this.updateDateTime = updateDateTime;
        }
    }
}
