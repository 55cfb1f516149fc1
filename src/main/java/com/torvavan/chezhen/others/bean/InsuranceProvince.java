package com.torvavan.chezhen.others.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A province where insurance can be bought, as fanhua/getAgreementAreas lists it, with its cities.
 */
public class InsuranceProvince implements Serializable {

    @SerializedName("province")
    String code;
    @SerializedName("provinceName")
    String name;
    List<InsuranceCity> citys;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<InsuranceCity> getCitys() {
        return citys;
    }

    /**
     * The content of the getAgreementAreas answer.
     */
    public static class Areas {
        /**
         * The JSON key must be "agreementAreas" exactly, since no annotation maps it.
         */
        List<InsuranceProvince> agreementAreas;

        public List<InsuranceProvince> getAgreementAreas() {
            return agreementAreas;
        }
    }

    /**
     * Envelope of the getAgreementAreas reply; its content holds the province list.
     */
    public static class HttpResult extends HttpResultBase<Areas> {
    }
}
