/*
 * Describes one insurance type in a quote: its risk code, display name, chosen amount, deductible
 * flag and the amounts a user may pick. Two static JSON tables, a base list and an extra list, are
 * parsed by Gson into fresh lists of these objects. The amount string drives the rest: isInsured
 * compares it with zero, and the two formatting methods turn it, with riskCode, into display text.
 * Equality and hashing use riskCode alone.
 */
package com.torvavan.chezhen.others.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

public class InsuranceKind implements Serializable {
    /**
     * Risk codes that match the riskCode values in the two JSON tables below; the formatting
     * methods compare riskCode against them.
     */
    public static final String VEHICLE_COMPULSORY_INS = "VehicleCompulsoryIns";  //	Y	String	交强险
    public static final String VEHICLE_DEMAGE_INS = "VehicleDemageIns";  //		Y	String	车辆损失险
    public static final String THIRD_PARTY_INS = "ThirdPartyIns";  //		Y	String	第三方责任险
    public static final String DRIVER_INS = "DriverIns";  //		Y	String	司机责任险
    public static final String PASSENGER_INS = "PassengerIns";  //		Y	String	乘客责任险
    public static final String THEFT_INS = "TheftIns";  //		Y	String	全车盗抢险
    public static final String GLASS_INS = "GlassIns";  //		Y	String	玻璃单独破碎险
    public static final String COMBUSTION_INS = "CombustionIns";  //		Y	String	自燃损失险
    public static final String SCRATCH_INS = "ScratchIns";  //		Y	String	划痕险
    public static final String WADING_INS = "WadingIns";  //		Y	String	涉水行驶损失险
    public static final String GOODS_ON_VEHICLE_INS = "GoodsOnVehicleIns";  //		Y	String	车上货物责任险
    public static final String COMPENSATION_FOR_MENTAL_DISTRESS_INS = "CompensationForMentalDistressIns";  //		Y	String	精神损害抚慰金责任险

    /**
     * Base table read by getInsuranceKindList(); each entry gives the default amount and the
     * values to choose from. Where values is [1, 0], 1 means insured and 0 not insured, matching
     * the branches in valueToString.
     */
    static final String INSURANCE = "[ {\"riskCode\": \"VehicleCompulsoryIns\",\"riskName\": \"交强险\", \"amount\": 1, \"notDeductibleEnabled\":false, \"values\": [1, 0]},\n" +
            "{\"riskCode\": \"VehicleDemageIns\",\"riskName\": \"车辆损失险\", \"amount\": 1, \"notDeductibleEnabled\":true, \"values\": [1, 0]},\n" +
            "{\"riskCode\": \"ThirdPartyIns\",\"riskName\": \"第三方责任险\", \"amount\": 50000, \"notDeductibleEnabled\":true, \"values\": [ 50000, 100000,150000,200000,300000,500000, 1000000,1500000,2000000,2500000,3000000]},\n" +
            "{\"riskCode\": \"DriverIns\",\"riskName\": \"司机责任险\", \"amount\": 5000, \"notDeductibleEnabled\":true, \"values\": [ 5000,10000, 20000,30000,40000,50000,100000,150000, 200000,500000]},\n" +
            "{\"riskCode\": \"PassengerIns\",\"riskName\": \"乘客责任险\", \"amount\": 5000, \"notDeductibleEnabled\":true, \"values\": [ 5000,10000, 20000,30000,40000,50000,100000,150000, 200000,500000]},\n" +
            "{\"riskCode\": \"TheftIns\",\"riskName\": \"全车盗损险\", \"amount\": 1, \"notDeductibleEnabled\":true, \"values\": [1, 0]}\n" +
            "]";

    /**
     * Extra table read by getInsuranceKindExtraList(); every values list here ends in 0, so each
     * extra kind can be switched off, and GlassIns offers 1 and 2, which valueToString shows as
     * the two glass strings.
     */
    static final String INSURANCE_EXTRA = "[{\"riskCode\": \"GlassIns\",\"riskName\": \"玻璃单独破碎险\", \"amount\": 1, \"notDeductibleEnabled\":false, \"values\": [1, 2, 0]},\n" +
            "{\"riskCode\": \"CombustionIns\",\"riskName\": \"自燃损失险\", \"amount\": 1, \"notDeductibleEnabled\":true, \"values\": [1, 0]},\n" +
            "{\"riskCode\": \"ScratchIns\",\"riskName\": \"划痕险\", \"amount\": 2000, \"notDeductibleEnabled\":true, \"values\": [2000,5000,10000,20000,0]},\n" +
            "{\"riskCode\": \"WadingIns\",\"riskName\": \"涉水损失险\", \"amount\": 1, \"notDeductibleEnabled\":true, \"values\": [1, 0]},\n" +
            "{\"riskCode\": \"GoodsOnVehicleIns\",\"riskName\": \"车上货物责任险\", \"amount\": 10000, \"notDeductibleEnabled\":true, \"values\": [10000,20000,50000,100000,200000, 0]},\n" +
            "{\"riskCode\": \"CompensationForMentalDistressIns\",\"riskName\": \"精神损害抚慰金责任险\", \"amount\": 10000, \"notDeductibleEnabled\":true, \"values\": [10000,20000,30000,40000,50000, 0]}]";

    /**
     * Gson reads the JSON number into this String as text, so 50000 becomes "50000"; readers parse
     * it back with ValueUtils.floatValueOf.
     */
    @Expose
    String amount; //	Y	double	保额 0为不投保
    String ncfPremium;    //	Y	double	不计免赔时的保费
    /**
     * The boolean accessors map to and from this text, and any value other than "Y" reads as
     * false.
     */
    @Expose
    String notDeductible = "N";   //	Y	String	是否不计免赔，默认N。 Y-不计免赔 N-计免赔

    public String getRiskCode() {
        return riskCode;
    }

    public void setRiskCode(String riskCode) {
        this.riskCode = riskCode;
    }

    /**
     * The only field used by equals and hashCode, and the key for the special cases in both
     * formatting methods.
     */
    @Expose
    String riskCode;  //		Y	String	险种代码

    public String getRiskName() {
        return riskName;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    String riskName;  //		Y	String	险种名字

    public boolean isNotDeductible() {
        return "Y".equals(notDeductible);
    }

    public void setNotDeductible(boolean notDeductible) {
        this.notDeductible = notDeductible ? "Y" : "N";
    }

    public boolean isNotDeductibleEnabled() {
        return notDeductibleEnabled;
    }

    public void setNotDeductibleEnabled(boolean notDeductibleEnabled) {
        this.notDeductibleEnabled = notDeductibleEnabled;
    }

    boolean notDeductibleEnabled;
    String premium;    //	Y	double	计免赔时的保费
    /**
     * Like amount, the JSON numbers arrive here as strings.
     */
    String[] values;   //	Y	Integer	险种对应的保额列表	单位：元

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNcfPremium() {
        return ncfPremium;
    }

    public void setNcfPremium(String ncfPremium) {
        this.ncfPremium = ncfPremium;
    }

    public String getNotDeductible() {
        return notDeductible;
    }

    public void setNotDeductible(String notDeductible) {
        this.notDeductible = notDeductible;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    /**
     * True only when amount parses above zero, so the flag values 1 and 2 count as insured.
     */
    public boolean isInsured() {
        return ValueUtils.floatValueOf(amount) > 0;
    }

    /**
     * Stores "0", which valueToString then shows as the not-insured string.
     */
    public void setNotInsured() {
        amount = "0";
    }

    public static List<InsuranceKind> getInsuranceKindList() {
        return getInsuranceKindList(INSURANCE);
    }
    public static List<InsuranceKind> getInsuranceKindExtraList() {
        return getInsuranceKindList(INSURANCE_EXTRA);
    }

    /**
     * Parses a new list on every call, so callers can change the returned objects without
     * affecting other lists.
     */
    private static List<InsuranceKind> getInsuranceKindList(String s) {
        Gson gson = new Gson();
        return gson.fromJson(s, new TypeToken<List<InsuranceKind>>() {
        }.getType());
    }

    public String valueToString(Context context) {
        return valueToString(context, amount);
    }

    /**
     * Truncates the amount to an int and picks the text by value: 0 gives the not-insured string;
     * 1 gives the recommended string for VehicleDemageIns, the local glass string for GlassIns,
     * and the insured string otherwise; 2 on GlassIns gives the foreign glass string; from 10000
     * up the value is shown in 万, so 1500000 gives "150万"; any other value, such as 5000, is
     * printed as digits.
     */
    public String valueToString(Context context, String amount) {
        StringBuilder sb = new StringBuilder();
        int valueInt = ValueUtils.floatValueOf(amount).intValue();
        if (0 == valueInt) {
            sb.append(context.getString(R.string.insurance_quote_false));
        } else if (1 == valueInt) {
            if (VEHICLE_DEMAGE_INS.equals(riskCode)) {
                sb.append(context.getString(R.string.insurance_quote_true_rcmd));
            } else if (GLASS_INS.equals(riskCode)) {
                sb.append(context.getString(R.string.insurance_quote_glass_local));
            } else {
                sb.append(context.getString(R.string.insurance_quote_true));
            }
        } else if (GLASS_INS.equals(riskCode) && 2 == valueInt) {
            sb.append(context.getString(R.string.insurance_quote_glass_foreign));
        } else if (valueInt >= 10000) {
            sb.append(valueInt / 10000 + "万");
        } else {
            sb.append(valueInt);
        }
        return sb.toString();
    }

    /**
     * Same branching as valueToString on the stored amount, but 0 and a 1 on any kind except
     * GlassIns give an empty string, so only glass choices and real sums produce text; 300000
     * gives "30万".
     */
    public String valueToBizDetailString(Context context) {
        StringBuilder sb = new StringBuilder();
        int valueInt = ValueUtils.floatValueOf(amount).intValue();
        if (0 == valueInt) {
            sb.append("");
        } else if (1 == valueInt) {
            if (VEHICLE_DEMAGE_INS.equals(riskCode)) {
                sb.append("");
            } else if (GLASS_INS.equals(riskCode)) {
                sb.append(context.getString(R.string.insurance_quote_glass_local));
            } else {
                sb.append("");
            }
        } else if (GLASS_INS.equals(riskCode) && 2 == valueInt) {
            sb.append(context.getString(R.string.insurance_quote_glass_foreign));
        } else if (valueInt >= 10000) {
            sb.append(valueInt / 10000 + "万");
        } else {
            sb.append(valueInt);
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object object) {
        // Compares riskCode only, so two kinds with the same code but different amounts are equal;
        // a null code matches only another null code.
        if (object instanceof InsuranceKind) {
            if(riskCode == null) {
                return ((InsuranceKind) object).riskCode == null;
            }

            return riskCode.equals(((InsuranceKind) object).riskCode);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return null != riskCode ? riskCode.hashCode() : 0;
    }
}
