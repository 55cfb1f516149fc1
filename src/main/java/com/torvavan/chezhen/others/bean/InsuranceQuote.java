/*
 * Models a car insurance quote request and the quote records that come back. InsuranceQuote holds
 * the region, policy dates, owner, car and two lists of InsuranceKind; toTask flattens these into
 * a Task tree (CarInfo, CarOwner, InsureInfo). Replies are parsed into Detail, through Result for
 * lists or DetailResult for one item. The deserializer from getJsonDeserializer runs initData
 * after Gson fills the nested InsureInfo, so the flat premium, date and owner fields are derived
 * from it. Info.toDetail builds a Detail from an Info but does not call initData, so it fills
 * fewer fields.
 */
package com.torvavan.chezhen.others.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.torvavan.chezhen.others.util.ValueUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InsuranceQuote implements Serializable {

    String cityName;
    String cityCode;

    String provinceName;
    String provinceCode;

    /**
     * Policy dates are kept as strings and copied unchanged into the Task's Efc and Biz blocks;
     * nothing here parses or checks them.
     */
    String cvInsStartDate;
    String cvInsEndDate;
    String bizInsStartDate;
    String bizInsEndDate;
    /**
     * Starts as the standard kind list and is compared against the reply by Detail; toTask skips
     * its first entry and sends only the insured kinds from index 1 onward.
     */
    List<InsuranceKind> insurances = InsuranceKind.getInsuranceKindList();
    /**
     * Extra kinds; toTask sends every insured entry here, with none skipped.
     */
    List<InsuranceKind> extraInsurances = InsuranceKind.getInsuranceKindExtraList();
    CarOwner owner;
    Car car;

    public InsuranceQuote() {

    }

    public InsuranceQuote(Car car) {
        this.car = car;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public List<InsuranceKind> getExtraInsurances() {
        return extraInsurances;
    }

    public void setExtraInsurances(List<InsuranceKind> extraInsurances) {
        this.extraInsurances = extraInsurances;
    }

    public List<InsuranceKind> getInsurances() {
        return insurances;
    }

    public void setInsurances(List<InsuranceKind> insurances) {
        this.insurances = insurances;
    }

    public CarOwner getOwner() {
        return owner;
    }

    public void setOwner(CarOwner owner) {
        this.owner = owner;
    }

    public String getBizInsEndDate() {
        return bizInsEndDate;
    }

    public void setBizInsEndDate(String bizInsEndDate) {
        this.bizInsEndDate = bizInsEndDate;
    }

    public String getBizInsStartDate() {
        return bizInsStartDate;
    }

    public void setBizInsStartDate(String bizInsStartDate) {
        this.bizInsStartDate = bizInsStartDate;
    }

    public String getCvInsEndDate() {
        return cvInsEndDate;
    }

    public void setCvInsEndDate(String cvInsEndDate) {
        this.cvInsEndDate = cvInsEndDate;
    }

    public String getCvInsStartDate() {
        return cvInsStartDate;
    }

    public void setCvInsStartDate(String cvInsStartDate) {
        this.cvInsStartDate = cvInsStartDate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Two quotes are equal when their cars are equal or both cars are null; region, dates, owner
     * and insurance lists are ignored, so two quotes for one car with different cover count as
     * duplicates.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof InsuranceQuote) {
            InsuranceQuote quote = (InsuranceQuote) obj;
            Car car = quote.getCar();
            if (this.car == null) {
                equals = car == null;
            } else {
                equals = this.car.equals(car);
            }
        }
        return equals;
    }

    /**
     * Uses only the car, matching equals, so equal quotes share a hash and a null car hashes to 0.
     */
    @Override
    public int hashCode() {
        return car == null ? 0 : car.hashCode();
    }

    /**
     * Builds a new Task on each call; the owner and the InsuranceKind objects are shared by
     * reference, while the Task's list objects are new.
     */
    public Task toTask() {
        Task task = new Task();
        // City code takes precedence; the province code is used when the city code is null or
        // empty, e.g. city "" with province "P1" gives "P1".
        if (!TextUtils.isEmpty(cityCode)) {
            task.insureAreaCode = cityCode;
        } else {
            task.insureAreaCode = provinceCode;
        }
        // carInfo is always attached, but only the plate is set, and only when a car is present;
        // the other CarInfo fields stay null.
        CarInfo carInfo = new CarInfo();
        task.carInfo = carInfo;
        if (car != null) {
            carInfo.carLicenseNo = car.getPlate();
        }
        task.carOwner = owner;
        InsureInfo insureInfo = new InsureInfo();
        task.insureInfo = insureInfo;
        InsureInfo.Efc efc = new InsureInfo.Efc();
        efc.startDate = cvInsStartDate;
        efc.endDate = cvInsEndDate;
        insureInfo.efcInsureInfo = efc;
        // The tax block is always sent with isPaymentTax set to "Y"; no quote field controls it.
        insureInfo.taxInsureInfo = new InsureInfo.Tax();
        insureInfo.taxInsureInfo.isPaymentTax = "Y";
        InsureInfo.Biz biz = new InsureInfo.Biz();
        biz.startDate = bizInsStartDate;
        biz.endDate = bizInsEndDate;
        // Copies into a fresh ArrayList so that the removals below leave this quote's own lists
        // intact. subList(1, size) needs at least one entry in insurances.
        List<InsuranceKind> riskKinds = new ArrayList<>();
        riskKinds.addAll(insurances.subList(1, insurances.size()));
        riskKinds.addAll(extraInsurances);
        // Removes kinds that are not insured. Example: insurances [A, B, C] and extras [D] with B
        // and D insured give riskKinds [B, D]; A is never sent, whatever its state.
        for (Iterator<InsuranceKind> it = riskKinds.iterator(); it.hasNext(); ) {
            InsuranceKind insuranceKind = it.next();
            if (!insuranceKind.isInsured()) {
                it.remove();
            }
        }
        biz.riskKinds = riskKinds;
        insureInfo.bizInsureInfo = biz;
        return task;
    }

    public void fromTask(Task task) {

    }

    /**
     * Inner (non-static) holder for a full quote record, with taskId, provider id, car, owner,
     * insurance blocks and the three Person roles.
     */
    public class Info implements Serializable {
        public String taskId;
        public String prvId;
        public CarInfo carInfo;
        public CarOwner carOwner;
        public InsureInfo insureInfo;
        public Person applicant;
        public Person beneficiary;
        public Person insured;
        public DeliveryInfo delivery;

        /**
         * Copies ids, car and owner, then reads the premium blocks with Float.valueOf, so every
         * premium, amount and fee string in a present block must be numeric; a null or malformed
         * one throws. Applicant, beneficiary, insured and delivery are not copied.
         */
        public Detail toDetail() {
            Detail detail = new Detail();
            detail.setTaskId(taskId);
            detail.setPrvId(prvId);
            detail.setCarInfo(carInfo);
            detail.setCarOwner(carOwner);
            if (insureInfo != null) {
                detail.setTotalPremium(Float.valueOf(insureInfo.totalPremium));
                InsureInfo.Efc efcInsureInfo = insureInfo.efcInsureInfo;
                if (efcInsureInfo != null) {
                    detail.setVcInsStartDate(efcInsureInfo.startDate);
                    detail.setVcInsEndDate(efcInsureInfo.endDate);
                    detail.setVcInsAmount(Float.valueOf(efcInsureInfo.amount));
                    detail.setVcInsPremium(Float.valueOf(efcInsureInfo.premium));
                }
                InsureInfo.Tax taxInsureInfo = insureInfo.taxInsureInfo;
                if (taxInsureInfo != null) {
                    detail.setVehicleTax(Float.valueOf(taxInsureInfo.taxFee));
                    detail.setVehicleTaxOverdueFine(Float.valueOf(taxInsureInfo.lateFee));
                }
                InsureInfo.Biz bizInsureInfo = insureInfo.bizInsureInfo;
                if (bizInsureInfo != null) {
                    detail.setBizInsStartDate(bizInsureInfo.startDate);
                    detail.setBizInsEndDate(bizInsureInfo.endDate);
                    detail.setBizInsPremium(Float.valueOf(bizInsureInfo.premium));
                    detail.setBizInsNfcPremium(Float.valueOf(bizInsureInfo.nfcPremium));
                    List<InsuranceKind> riskKinds = bizInsureInfo.riskKinds;
                    if (riskKinds != null && !riskKinds.isEmpty()) {
                        List<InsuranceKind> insurances = detail.getInsurances();
                        List<InsuranceKind> extraInsurances = detail.getExtraInsurances();
                        // Each returned kind replaces the matching entry in the detail's standard
                        // list, otherwise in its extra list; a kind matching neither is dropped.
                        // Only the first match in each list is replaced.
                        for (InsuranceKind riskKind : riskKinds) {
                            // lookup key matched by risk code
                            InsuranceKind key = new InsuranceKind();
                            key.setRiskCode(riskKind.riskCode);
                            int index = insurances.indexOf(key);
                            if (index >= 0) {
                                insurances.set(index, riskKind);
                                continue;
                            }
                            index = extraInsurances.indexOf(key);
                            if (index >= 0) {
                                extraInsurances.set(index, riskKind);
                            }
                        }
                    }
                }
            }
            return detail;
        }
    }

    /**
     * Request payload produced by toTask; channelUserId is never set by toTask.
     */
    public class Task implements Serializable {
        public String insureAreaCode;
        public CarInfo carInfo;
        public CarOwner carOwner;
        public InsureInfo insureInfo;
        public String channelUserId;
    }

    public class CarInfo implements Serializable {
        public String carLicenseNo;
        public String carId;
        public String engineNo;
        public String vinCode;
        public String registDate;
        public String vehicleId;
        public String vehicleName;
        public String isNew;
    }

    /**
     * Static so its nested blocks can be built without an InsuranceQuote instance; Efc, Biz and
     * Tax carry numbers as strings.
     */
    public static class InsureInfo implements Serializable {

        public static class Efc implements Serializable {
            public String amount;
            public String premium;
            public String startDate;
            public String endDate;
        }

        public static class Biz implements Serializable {
            public String startDate;
            public String endDate;
            public String premium;
            public String nfcPremium;
            public List<InsuranceKind> riskKinds;
        }

        public static class Tax implements Serializable {
            public String isPaymentTax;
            public String taxFee;
            public String lateFee;
        }

        /**
         * The JSON key amount holds the overall premium here, the same key Detail maps to its
         * totalPremium.
         */
        @SerializedName("amount")
        public String totalPremium;
        public Efc efcInsureInfo;
        public Biz bizInsureInfo;
        public Tax taxInsureInfo;
    }

    /**
     * Wraps a list reply: quoteList fills list, name fills ownerName and carNo fills plateNo.
     */
    public static class Result implements Serializable {

        @SerializedName("quoteList")
        List<Detail> list;
        @SerializedName("name")
        String ownerName;
        @SerializedName("carNo")
        String plateNo;

        public List<Detail> getList() {
            return list;
        }

        public void setList(List<Detail> list) {
            this.list = list;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        /**
         * Fixes HttpResultBase's type argument to Result, so the payload type can be read from the
         * generic superclass at runtime.
         */
        public class HttpResult extends HttpResultBase<Result> {
        }
    }

    /**
     * Flat view of one quote. Gson fills the nested insureInfo and the status fields, and initData
     * then derives the flat premium, date and owner fields from them.
     */
    public static class Detail implements Serializable {

        public class DetailResult extends HttpResultBase<Detail> {
        }

        /**
         * Codes 1 to 6 for status.
         */
        public interface Status {
            int BAOJIA_ING = 1;
            int BAOJIA_FAIL = 2;
            int BAOJIA_SUC = 3;
            int PAY_SUC = 4;
            int UPLOAD_IMAGE = 5;
            int HEBAO_SUC = 6;
        }

        /**
         * Filled from the JSON key state.
         */
        @SerializedName("state")
        int status;
        CarInfo carInfo;
        CarOwner carOwner;
        String prvId;
        String taskId;

        String bizInsEndDate;
        float bizInsNfcPremium;
        float bizInsPremium;
        String bizInsStartDate;

        String orderId;
        String prvName;
        String plateNo;
        String ownerName;
        String certNo;
        String certType;

        String vcInsEndDate;
        float vcInsAmount;
        float vcInsPremium;
        String vcInsStartDate;

        float vehicleTax;
        float vehicleTaxOverdueFine;
        /**
         * Read directly from JSON amount; calcTotalPremium instead sums the parts, so the two can
         * differ.
         */
        @SerializedName("amount")
        float totalPremium;

        public Person applicant;
        public Person beneficiary;
        public Person insured;
        public InsureInfo insureInfo;
        public DeliveryInfo delivery;
        /**
         * Start as the standard and extra kind lists; initData and toDetail update or replace
         * entries in place, and their order is kept.
         */
        List<InsuranceKind> insurances = InsuranceKind.getInsuranceKindList();
        List<InsuranceKind> extraInsurances = InsuranceKind.getInsuranceKindExtraList();

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public CarInfo getCarInfo() {
            return carInfo;
        }

        public void setCarInfo(CarInfo carInfo) {
            this.carInfo = carInfo;
        }

        public CarOwner getCarOwner() {
            return carOwner;
        }

        public void setCarOwner(CarOwner carOwner) {
            this.carOwner = carOwner;
        }

        public String getPrvId() {
            return prvId;
        }

        public void setPrvId(String prvId) {
            this.prvId = prvId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getBizInsEndDate() {
            return bizInsEndDate;
        }

        public void setBizInsEndDate(String bizInsEndDate) {
            this.bizInsEndDate = bizInsEndDate;
        }

        public float getBizInsNfcPremium() {
            return bizInsNfcPremium;
        }

        public void setBizInsNfcPremium(float bizInsNfcPremium) {
            this.bizInsNfcPremium = bizInsNfcPremium;
        }

        public float getBizInsPremium() {
            return bizInsPremium;
        }

        public void setBizInsPremium(float bizInsPremium) {
            this.bizInsPremium = bizInsPremium;
        }

        public String getBizInsStartDate() {
            return bizInsStartDate;
        }

        public void setBizInsStartDate(String bizInsStartDate) {
            this.bizInsStartDate = bizInsStartDate;
        }

        public String getPrvName() {
            return prvName;
        }

        public void setPrvName(String prvName) {
            this.prvName = prvName;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getVcInsEndDate() {
            return vcInsEndDate;
        }

        public void setVcInsEndDate(String vcInsEndDate) {
            this.vcInsEndDate = vcInsEndDate;
        }

        public float getVcInsAmount() {
            return vcInsAmount;
        }

        public void setVcInsAmount(float vcInsAmount) {
            this.vcInsAmount = vcInsAmount;
        }

        /**
         * The context is not used; a positive vcInsAmount gives the first label, and zero or a
         * negative amount gives the second.
         */
        public String getVcInsAmountString(Context context){
            return vcInsAmount > 0 ? "投保" : "未投保";
        }

        public float getVcInsPremium() {
            return vcInsPremium;
        }

        public void setVcInsPremium(float vcInsPremium) {
            this.vcInsPremium = vcInsPremium;
        }

        public String getVcInsStartDate() {
            return vcInsStartDate;
        }

        public void setVcInsStartDate(String vcInsStartDate) {
            this.vcInsStartDate = vcInsStartDate;
        }

        public float getVehicleTax() {
            return vehicleTax;
        }

        public void setVehicleTax(float vehicleTax) {
            this.vehicleTax = vehicleTax;
        }

        public float getVehicleTaxOverdueFine() {
            return vehicleTaxOverdueFine;
        }

        public void setVehicleTaxOverdueFine(float vehicleTaxOverdueFine) {
            this.vehicleTaxOverdueFine = vehicleTaxOverdueFine;
        }

        public float getTotalPremium() {
            return totalPremium;
        }

        public void setTotalPremium(float totalPremium) {
            this.totalPremium = totalPremium;
        }

        /**
         * Sums the five parts, e.g. 950 + 300 + 0 + 2000 + 300 = 3550; it does not read
         * totalPremium.
         */
        public float calcTotalPremium() {
            return vcInsPremium + vehicleTax + vehicleTaxOverdueFine + bizInsPremium + bizInsNfcPremium;
        }

        public List<InsuranceKind> getExtraInsurances() {
            return extraInsurances;
        }

        public void setExtraInsurances(List<InsuranceKind> extraInsurances) {
            this.extraInsurances = extraInsurances;
        }

        public List<InsuranceKind> getInsurances() {
            return insurances;
        }

        public void setInsurances(List<InsuranceKind> insurances) {
            this.insurances = insurances;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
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

        /**
         * Derives the flat fields from the nested objects: orderId copies taskId, plate comes from
         * carInfo, and name and certificate come from carOwner. Each premium block is read only
         * when present, so missing blocks leave the defaults (0 or null).
         */
        public void initData() {
            orderId = taskId;
            if (carInfo != null) {
                plateNo = carInfo.carLicenseNo;
            }
            if (carOwner != null) {
                ownerName = carOwner.getName();
                certType = carOwner.getCertType();
                certNo = carOwner.getCertNo();
            }
            if (insureInfo != null) {
                InsureInfo.Efc efcInsureInfo = insureInfo.efcInsureInfo;
                if (efcInsureInfo != null) {
                    setVcInsStartDate(efcInsureInfo.startDate);
                    setVcInsEndDate(efcInsureInfo.endDate);
                    setVcInsAmount(ValueUtils.floatValueOf(efcInsureInfo.amount));
                    setVcInsPremium(ValueUtils.floatValueOf(efcInsureInfo.premium));
                }
                InsureInfo.Tax taxInsureInfo = insureInfo.taxInsureInfo;
                if (taxInsureInfo != null) {
                    setVehicleTax(ValueUtils.floatValueOf(taxInsureInfo.taxFee));
                    setVehicleTaxOverdueFine(ValueUtils.floatValueOf(taxInsureInfo.lateFee));
                }
                InsureInfo.Biz bizInsureInfo = insureInfo.bizInsureInfo;
                if (bizInsureInfo != null) {
                    setBizInsStartDate(bizInsureInfo.startDate);
                    setBizInsEndDate(bizInsureInfo.endDate);
                    setBizInsPremium(ValueUtils.floatValueOf(bizInsureInfo.premium));
                    setBizInsNfcPremium(ValueUtils.floatValueOf(bizInsureInfo.nfcPremium));
                    // A null riskKinds list becomes empty, so every kind below falls into the
                    // not-quoted branch.
                    List<InsuranceKind> riskKinds = bizInsureInfo.riskKinds != null ? bizInsureInfo.riskKinds : new ArrayList<InsuranceKind>();
                    List<InsuranceKind> insurances = getInsurances();
                    List<InsuranceKind> extraInsurances = getExtraInsurances();
                    // A merged view over both lists; it holds the same InsuranceKind objects, so
                    // changes below show up in insurances and extraInsurances.
                    List<InsuranceKind> allInsurances = new ArrayList<>();
                    allInsurances.addAll(insurances);
                    allInsurances.addAll(extraInsurances);
                    float totalPremium = 0;
                    float totalNcfPremium = 0;
                    for (InsuranceKind allInsurance : allInsurances) {
                        // Matching depends on InsuranceKind.equals, with the detail's own entry as
                        // the probe.
                        int indexOf = riskKinds.indexOf(allInsurance);
                        if (indexOf >= 0) {
                            InsuranceKind quoteKind = riskKinds.get(indexOf);
                            allInsurance.amount = quoteKind.amount;
                            allInsurance.premium = quoteKind.premium;
                            allInsurance.ncfPremium = quoteKind.ncfPremium;
                            // Copies the quoted values onto the existing entry, and a null
                            // notDeductible from the reply is stored as "N".
                            allInsurance.notDeductible = quoteKind.notDeductible == null ? "N" : quoteKind.notDeductible;
                            totalPremium += ValueUtils.floatValueOf(quoteKind.premium);
                            totalNcfPremium += ValueUtils.floatValueOf(quoteKind.ncfPremium);
                        } else {
                            allInsurance.amount = "0";
                            allInsurance.setNotDeductible(false);
                        }
                    }
                    // Overrides the Biz premium and nfcPremium set above with the sums of the
                    // matched kinds, e.g. matched premiums "100" and "50.5" give bizInsPremium
                    // 150.5.
                    setBizInsPremium(totalPremium);
                    setBizInsNfcPremium(totalNcfPremium);
                }
            }
        }

        /**
         * Register this for Detail on the Gson that parses replies, so every Detail, including
         * those inside Result lists, runs initData.
         */
        public static JsonDeserializer<Detail> getJsonDeserializer() {
            return new JsonDeserializer<Detail>() {
                @Override
                public Detail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // A fresh Gson has no adapters registered, so parsing does not call this
                    // deserializer again; context.deserialize for the same type would. Other
                    // adapters registered on the outer Gson are likewise not applied to Detail's
                    // fields.
                    Detail detail = new Gson().fromJson(json, typeOfT);
                    // fromJson returns null for a JSON null, which is passed through unchanged.
                    if (detail != null) {
                        detail.initData();
                    }
                    return detail;
                }
            };
        }
    }
}
