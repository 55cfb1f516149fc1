package com.torvavan.chezhen.others.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One goods of the shop: its pictures, price, the types it comes in, and the detail and parameter
 * pages (URLs). The list is ordered by sortNo, then updateTime (ms).
 */
public class Goods implements Serializable {

    String id;
    String name;
    /**
     * This price is used only when no type is selected.
     */
    float price;
    String pictureUrl;
    List<String> pictureUrls;
    List<Type> types;
    /**
     * This is the type the user picked. When it is set, its price replaces the goods price in
     * GoodsOrder.calcAmount.
     */
    Type selectedType;
    String details;
    String parameters;
    int sortNo;
    long updateTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public List<Type> getTypes() {
        return types;
    }

    public Type getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(Type selectedType) {
        this.selectedType = selectedType;
    }

    public String getDetails() {
        return details;
    }

    public String getParameters() {
        return parameters;
    }

    public int getSortNo() {
        return sortNo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * One type (model, colour, package) of a goods with its own price.
     */
    public static class Type implements Serializable {

        String id;
        String name;
        float price;
        /**
         * This is kept next to price as a separate value. Only price enters the order total.
         */
        float originalPrice;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }
    }

    /**
     * These typed subclasses give the HTTP layer a concrete result type to parse into.
     */
    public static class ListResult extends HttpResultBase<List<Goods>> {
    }

    public static class DetailResult extends HttpResultBase<Goods> {
    }
}
