/*
 * Builds Gson instances that know the custom deserializers for three insurance types, which are
 * put once into a static map when the class loads. Each create and each fromJson call builds a new
 * Gson from that map.
 */
package com.torvavan.chezhen.others.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.torvavan.chezhen.others.bean.InsuranceInfo;
import com.torvavan.chezhen.others.bean.InsuranceOrder;
import com.torvavan.chezhen.others.bean.InsuranceQuote;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GsonUtils {

    /**
     * registerTypeAdapter matches keys by exact type, so subclasses of these classes use Gson's
     * default reflection instead.
     */
    static Map<Class<?>, JsonDeserializer> mJsonDeserializerMap = new HashMap<>();

    static {
        mJsonDeserializerMap.put(InsuranceInfo.class, InsuranceInfo.getInsuranceCarDeserializer());
        mJsonDeserializerMap.put(InsuranceQuote.Detail.class, InsuranceQuote.Detail.getJsonDeserializer());
        mJsonDeserializerMap.put(InsuranceOrder.class, InsuranceOrder.getJsonDeserializer());
    }

    public static Gson create() {
        GsonBuilder builder = new GsonBuilder();
        Iterator<Map.Entry<Class<?>, JsonDeserializer>> iterator = mJsonDeserializerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Class<?>, JsonDeserializer> next = iterator.next();
            builder.registerTypeAdapter(next.getKey(), next.getValue());
        }
        return builder.create();
    }


    public static <T> T fromJson(String json, Class<T> cls) {
        return create().fromJson(json, cls);
    }

    /**
     * Takes a Type for generic targets such as lists, because a Class cannot describe their
     * element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }

}
