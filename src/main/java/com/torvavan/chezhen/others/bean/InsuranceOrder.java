/*
 * Models an insurance order as a base order plus the policyholder, insured and beneficiary
 * persons, the vehicle quote detail, delivery data and images. Its JSON deserializer rebuilds an
 * order from a quote detail. It copies the task id into the order number and the total premium
 * into the amount, and lifts the persons and delivery out of the detail.
 */
package com.torvavan.chezhen.others.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class InsuranceOrder extends Order {
    Person tbrPerson;   //	Y	PersonDetailVO	投保人信息
    Person bbrPerson;     //		Y	PersonDetailVO	被保险人信息	可与投保人相同，但不可为空
    Person sprPerson;    //		Y	PersonDetailVO	受益人信息	可与投保人相同，但不可为空
    InsuranceQuote.Detail detail; //		Y	VehicleDetailVO	车辆信息	详见OrderVehicleDetailVO
    DeliveryInfo deliveryInfo;   //		N	DeliveryInfoVO	物流信息	邮寄保单时必传 详见OrderDeliveryInfoVO
    UploadImage uploadImage;    //		Y	ImageVO	订单图片信息	详见OrderImageVO

    public Person getBbrPerson() {
        return bbrPerson;
    }

    public void setBbrPerson(Person bbrPerson) {
        this.bbrPerson = bbrPerson;
    }

    public InsuranceQuote.Detail getDetail() {
        return detail;
    }

    public void setDetail(InsuranceQuote.Detail detail) {
        this.detail = detail;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public Person getSprPerson() {
        return sprPerson;
    }

    public void setSprPerson(Person sprPerson) {
        this.sprPerson = sprPerson;
    }

    public Person getTbrPerson() {
        return tbrPerson;
    }

    public void setTbrPerson(Person tbrPerson) {
        this.tbrPerson = tbrPerson;
    }

    public UploadImage getUploadImage() {
        return uploadImage;
    }

    public void setUploadImage(UploadImage uploadImage) {
        this.uploadImage = uploadImage;
    }

    /**
     * Typed HTTP result whose payload is an InsuranceOrder.
     */
    public class DetailResult extends HttpResultBase<InsuranceOrder> {
    }

    /**
     * Takes effect only once registered for InsuranceOrder on a GsonBuilder; each call returns a
     * new deserializer that keeps no state.
     */
    public static JsonDeserializer<InsuranceOrder> getJsonDeserializer() {
        return new JsonDeserializer<InsuranceOrder>() {

            @Override
            public InsuranceOrder deserialize(
                    JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                // The server answers an order as its quote detail with the persons and delivery.
                InsuranceQuote.Detail detail = context.deserialize(json, InsuranceQuote.Detail.class);
                // If the context yields no Detail, no order is built.
                if (detail == null) {
                    return null;
                }
                InsuranceOrder order = new InsuranceOrder();
                // The order number and amount come from the detail's task id and total premium;
                // uploadImage is never set here and stays null.
                order.setNo(detail.getTaskId());
                order.setAmount(detail.getTotalPremium());
                order.setDetail(detail);
                // The setters store the detail's own Person objects, so a change made through the
                // order also shows in the detail.
                order.setTbrPerson(detail.applicant);
                order.setBbrPerson(detail.insured);
                order.setSprPerson(detail.beneficiary);
                order.setDeliveryInfo(detail.delivery);
                return order;
            }
        };
    }
}
