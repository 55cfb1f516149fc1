/*
 * Extends Car with a result status, an update time, a quote count, a quote and a quote result,
 * mapping the first three from the JSON keys state, updateTime and quoteCount. The constructor
 * gives each instance a quote linked back to it, and Status lists named status values.
 */
package com.torvavan.chezhen.others.bean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class InsuranceInfo extends Car implements Serializable {

    @SerializedName("state")
    int status;
    @SerializedName("updateTime")
    String time;

    @SerializedName("quoteCount")
    int count;

    InsuranceQuote quote;

    InsuranceQuote.Result quoteResult;


    /**
     * Holds the same 0 to 3 values as CarStatus, plus NULL as -1.
     */
    public interface Status {
        int NULL = -1;

        int NO_RESULT = 0;

        int HAVE_RESULT = 1;

        int SEARCHING = 2;

        int INFO_ERROR = 3;
    }

    public class ListResult extends HttpResultBase<List<InsuranceInfo>> {

    }

    /**
     * Gson calls this no-arg constructor when present, so a parsed object starts with this quote,
     * which is replaced only if the JSON has a quote field.
     */
    public InsuranceInfo() {
        quote = new InsuranceQuote(this);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public InsuranceQuote getQuote() {
        return quote;
    }

    public void setQuote(InsuranceQuote quote) {
        this.quote = quote;
    }

    public InsuranceQuote.Result getQuoteResult() {
        return quoteResult;
    }

    public void setQuoteResult(InsuranceQuote.Result quoteResult) {
        this.quoteResult = quoteResult;
    }


    public static JsonDeserializer<InsuranceInfo> getInsuranceCarDeserializer() {
        return new JsonDeserializer<InsuranceInfo>() {
            @Override
            public InsuranceInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // A fresh default Gson rather than the one this is registered on, so parsing does
                // not loop back into this deserializer and other custom adapters are not used.
                Gson gson = new Gson();
                InsuranceInfo insuranceCar = gson.fromJson(json, typeOfT);
                return insuranceCar;
            }
        };
    }
}
