/*
 * Builds request URLs or JSON bodies for the app's server endpoints and hands each one to the
 * shared HttpUtils instance, which performs the call and reports back through the caller's
 * HttpCallback. Most methods append query parameters by plain string concatenation onto a constant
 * endpoint under ROOT and issue a GET. Quote, underwriting and picture-metadata submissions
 * instead serialize a bean with Gson and post it as JSON. Picture upload is a chain: resolve an
 * image base path (cached in preferences), upload each local file, then post the completed
 * UploadImage. Payment requests funnel through getPayInfo, which picks the amount conversion by
 * payment type.
 */
package com.torvavan.chezhen.others;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.torvavan.chezhen.bean.PeccancyBean;
import com.torvavan.chezhen.others.bean.CarImageInfo;
import com.torvavan.chezhen.others.bean.DeliveryInfo;
import com.torvavan.chezhen.others.bean.HttpError;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.InsuranceHebao;
import com.torvavan.chezhen.others.bean.InsuranceInfo;
import com.torvavan.chezhen.others.bean.InsuranceKind;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.bean.Order;
import com.torvavan.chezhen.others.bean.Person;
import com.torvavan.chezhen.others.bean.StringHttpResult;
import com.torvavan.chezhen.others.bean.UploadImage;
import com.torvavan.chezhen.others.bean.ViolationDetail;
import com.torvavan.chezhen.others.bean.ViolationOrder;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟服务端交互.
 */

public class HttpService {
    /**
     * Base URL that every endpoint constant is appended to, and also the prefix for the upload,
     * imagesPath, car-detail and pay paths that individual methods build inline.
     */
    public static final String ROOT = "http://service.example/app/";
    public static final String GET_VIOLATION_INFO = ROOT + "chewang/queryCarState";
    public static final String QUERY_VIOLATION = ROOT + "chewang/queryWeizhang";
    public static final String GET_VIOLATION_DETAIL = ROOT + "chewang/queryWeizhangDetail";
    public static final String SUBMIT_VIOLATION_ORDER = ROOT + "chewang/addWeizhangOrder";
    public static final String GET_VIOLATION_ORDER_DETAIL = ROOT + "chewang/getOrder2";

    public static final String GET_INSURANCE_CAR_LIST = ROOT + "fanhua/queryCarInsure";
    public static final String GET_INSURANCE_TOUBAO_AREA_LIST = ROOT + "fanhua/getAgreementAreas";
    public static final String SUBMIT_INSURANCE_QUOTE = ROOT + "fanhua/createTask";
    public static final String GET_INSURANCE_QUOTE_RESULT = ROOT + "fanhua/queryQuoteResult";
    public static final String GET_INSURANCE_QUOTE_DETAIL = ROOT + "fanhua/queryQuoteInfo";

    public static final String SUBMIT_INSURANCE_HEBAO = ROOT + "fanhua/submitInsure";
    public static final String SUBMIT_INSURANCE_PAY = ROOT + "fanhua/pay";
    /**
     * Resolves to the same fanhua/pay path as SUBMIT_INSURANCE_PAY above.
     */
    public static final String SUBMIT_INSURANCE_ORDER = ROOT + "fanhua/pay";

    public static final String UPLOAD_INSURANCE_PICTURES = ROOT + "fanhua/uploadImage";

    public static final String GET_COUPON_LIST = ROOT + "mall/coupon/load";

    public static final String GET_GOODS_LIST = ROOT + "mall/mall/getGoodsList";
    public static final String GET_GOODS_DETAIL = ROOT + "mall/mall/getGoodsDetail";

    public static final String SUBMIT_GOODS_ORDER = ROOT + "mall/mall/submitOrder";
    public static final String GET_GOODS_ORDER_DETAIL = ROOT + "mall/mall/getOrder";
    public static final String GET_GOODS_ORDER_DETAIL_NO = ROOT + "mall/mall/getOrderDetailByOrderNo";

    /**
     * Lazily created single instance: getInstance creates it on the first call and returns the
     * same object afterwards, and the private constructor keeps other code from making more.
     */
    static HttpService mInstance;

    public static HttpService getInstance() {
        if (mInstance == null) {
            mInstance = new HttpService();
        }
        return mInstance;
    }

    private HttpService() {
    }

    /**
     * 获取预售列表.
     *
     * @param httpCallback
     */
    public void getGoodsList(HttpUtils.HttpCallback httpCallback) {
        HttpUtils.getInstance().get(GET_GOODS_LIST, httpCallback);
    }

    /**
     * 获取预售详情.
     *
     * @param goodsId
     * @param httpCallback
     */
    public void getGoodsDetail(String goodsId, HttpUtils.HttpCallback httpCallback) {
        // The id is concatenated unencoded; a null id becomes the literal text "null" in the
        // query.
        String url = GET_GOODS_DETAIL + "?" + "goodsId=" + goodsId;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取优惠券列表.
     *
     * @param userId
     * @param httpCallback
     */
    public void getCouponList(String userId, HttpUtils.HttpCallback httpCallback) {
        String url = GET_COUPON_LIST + "?" + "userId=" + userId;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 提交商品订单.
     *
     * @param userId
     * @param goodsId
     * @param buyNum
     * @param goodsTypeId
     * @param couponId
     * @param httpCallback
     */
    public void submitGoodsOrder(String userId, String goodsId, int buyNum, String goodsTypeId, String couponId,
                                 HttpUtils.HttpCallback httpCallback) {
        // Example: userId "u1", goodsId "g2", buyNum 3, goodsTypeId "t4" and couponId null give
        // ...submitOrder?userId=u1&goodsId=g2&buyNum=3&goodsTypeId=t4&couponId=null, because
        // string concatenation writes null as the text "null".
        String url = SUBMIT_GOODS_ORDER + "?"
                + "userId=" + userId + "&"
                + "goodsId=" + goodsId + "&"
                + "buyNum=" + buyNum + "&"
                + "goodsTypeId=" + goodsTypeId + "&"
                + "couponId=" + couponId;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取预售订单详情.
     *
     * @param orderId
     * @param httpCallback
     */
    public void getGoodsOrderDetail(String orderId, HttpUtils.HttpCallback httpCallback) {
        String url = GET_GOODS_ORDER_DETAIL + "?" + "orderId=" + orderId;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取预售订单详情.
     *
     * @param orderNo
     * @param httpCallback
     */
    public void getGoodsOrderDetail2(String orderNo, HttpUtils.HttpCallback httpCallback) {
        // Same kind of order-detail lookup as getGoodsOrderDetail, but keyed by order number on
        // its own endpoint.
        String url = GET_GOODS_ORDER_DETAIL_NO + "?" + "orderNo=" + orderNo;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 查询实时违章.
     *
     * @param userId
     * @param httpCallback
     */
    public void queryViolation(String userId, HttpUtils.HttpCallback httpCallback) {
        String url = QUERY_VIOLATION + "?" + "userId=" + userId;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 查询违章详情.
     *
     * @param carId
     * @param httpCallback
     */
    public void getViolationDetail(String carId, HttpUtils.HttpCallback<ViolationDetail.ListResult> httpCallback) {
        String url = GET_VIOLATION_DETAIL + "?" + "carId=" + carId;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 提交违章处理订单.
     *
     * @param userId
     * @param violations
     * @param contactName
     * @param phone
     * @param httpCallback
     */
    public void submitViolationOrder(String userId, List<PeccancyBean.ContentBean.WeizhangListBean> violations,
                                     String contactName, String phone, HttpUtils.HttpCallback httpCallback) {
        // Stays null when the list is null or empty, and the overload then writes it as
        // recordIds=null.
        String recordIds = null;
        if (violations != null && !violations.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (PeccancyBean.ContentBean.WeizhangListBean detail : violations) {
                String id = detail .getRecordId();
                ids.append(id).append(",");
            }
            // Drops the trailing comma: ids "a" and "b" build "a,b," and subSequence(0, length -
            // 1) yields "a,b". The non-empty check above guarantees there is at least one
            // character to drop.
            recordIds = ids.subSequence(0, ids.length() - 1).toString();
        }
        // Only the contact name is URL-encoded here, using the single-argument URLEncoder.encode
        // with the platform default charset. recordFastIds is always passed as null from this
        // overload.
        submitViolationOrder(userId, recordIds, null, URLEncoder.encode(contactName), phone, httpCallback);
    }

    /**
     * 提交违章处理订单.
     *
     * @param userId
     * @param recordIds
     * @param recordFastIds
     * @param contactName
     * @param phone
     * @param httpCallback
     */
    public void submitViolationOrder(String userId, String recordIds, String recordFastIds, String contactName, String phone, HttpUtils.HttpCallback httpCallback) {
        // All six values go into the query string of a GET, and the phone is sent under the name
        // tel. Nulls appear as the text "null".
        String url = SUBMIT_VIOLATION_ORDER + "?"
                + "userId=" + userId + "&"
                + "recordIds=" + recordIds + "&"
                + "recordFastIds=" + recordFastIds + "&"
                + "contactName=" + contactName + "&"
                + "tel=" + phone;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取违章处理订单详情.
     *
     * @param orderNo
     * @param httpCallback
     */
    public void getViolationOrderDetail(String orderNo, HttpUtils.HttpCallback httpCallback) {
        // The order number is sent as orderNumber, and the full URL is written to the log at error
        // level before the request.
        String url = GET_VIOLATION_ORDER_DETAIL + "?" + "orderNumber=" + orderNo;
        Log.e("getViolationOrderDetail", url);
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取车辆状态-优惠信息.
     *
     * @param carId
     * @param httpCallback
     */
    public void getViolationInfo(String carId, HttpUtils.HttpCallback httpCallback) {
        String url = GET_VIOLATION_INFO + "?" + "carId=" + carId;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取可以报价的车辆列表.
     *
     * @param userId
     * @param httpCallback
     */
    public void getInsuranceCarList(String userId, HttpUtils.HttpCallback<InsuranceInfo.ListResult> httpCallback) {
        String url = GET_INSURANCE_CAR_LIST + "?" + "userId=" + userId;

        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取投保地点列表.
     *
     * @param httpCallback
     */
    public void getInsuranceToubaoAreaList(HttpUtils.HttpCallback httpCallback) {
        HttpUtils.getInstance().get(GET_INSURANCE_TOUBAO_AREA_LIST, httpCallback);
    }

    /**
     * 提交报价信息.
     *
     * @param userId
     * @param quote
     * @param httpCallback
     */
    public void submitInsuranceQuote(String userId, InsuranceQuote quote, HttpUtils.HttpCallback httpCallback) {
        // Converts the quote into the task payload and stamps the caller's user id onto it before
        // serialization.
        final InsuranceQuote.Task task = quote.toTask();
        task.channelUserId = userId;

        Gson gson1 = new Gson();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        final String url = SUBMIT_INSURANCE_QUOTE;
        // gson2 is the instance that serializes the task. Its registered serializer writes each
        // InsuranceKind inside the task with only its @Expose-annotated fields, while the rest of
        // the task follows default Gson rules and writes all fields.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(InsuranceKind.class, new JsonSerializer<InsuranceKind>() {
            @Override
            public JsonElement serialize(InsuranceKind src, Type typeOfSrc, JsonSerializationContext context) {
                // A fresh Gson is built for each InsuranceKind and the context is not used, so
                // types nested inside InsuranceKind are also limited to @Expose fields.
                JsonElement jsonElement = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(src);
                return jsonElement;
            }
        });
        Gson gson2 = gsonBuilder.create();

        String json = gson2.toJson(task);
        HttpUtils.getInstance().postJson(url, json, httpCallback);
    }

    /**
     * 提交核保信息.
     *
     * @param taskId
     * @param prvId
     * @param httpCallback
     */
    public void submitInsuranceHebao(String taskId, String prvId, Person tbrPerson, Person bbrPerson, Person sprPerson, DeliveryInfo deliveryInfo, HttpUtils.HttpCallback httpCallback) {


        // Maps the three people onto the payload roles: tbrPerson is the applicant, bbrPerson the
        // insured and sprPerson the beneficiary. Default Gson omits null fields, so a null person
        // or delivery is left out of the JSON.
        InsuranceHebao hebao = new InsuranceHebao();
        hebao.taskId = taskId;
        hebao.prvId = prvId;
        hebao.applicant = tbrPerson;
        hebao.insured = bbrPerson;
        hebao.beneficiary = sprPerson;
        hebao.delivery = deliveryInfo;

        Gson gson = new Gson();
        String json = gson.toJson(hebao);

        HttpUtils.getInstance().postJson(SUBMIT_INSURANCE_HEBAO, json, httpCallback);
    }

    /**
     * 提交投保支付.
     *
     * @param taskId
     * @param prvId
     * @param httpCallback
     */
    public void submitInsurancePay(String taskId, String prvId, HttpUtils.HttpCallback httpCallback) {
        // Both ids travel as query parameters of a GET rather than as a JSON body.
        String url = SUBMIT_INSURANCE_PAY + "?" + "taskId=" + taskId + "&" + "prvId=" + prvId;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取保险订单详情(此处获取到的是保险报价详情).
     *
     * @param orderId
     * @param httpCallback
     */
    public void getInsuranceOrderDetail(String orderId, HttpUtils.HttpCallback httpCallback) {
        // The order id is used as the quote's taskId, which is why this returns quote details.
        getInsuranceQuoteDetail(orderId, null, httpCallback);
    }

    /**
     * 获取保险报价详情.
     *
     * @param taskId
     * @param prvId
     * @param httpCallback
     */
    public void getInsuranceQuoteDetail(String taskId, String prvId, HttpUtils.HttpCallback httpCallback) {
        // Only taskId goes into the query, so the prvId argument does not change the request.
        String url = GET_INSURANCE_QUOTE_DETAIL + "?" + "taskId=" + taskId;
        Log.e("getInsurance", url);
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取保险报价结果.
     *
     * @param carNo
     * @param httpCallback
     */
    public void getInsuranceQuoteResult(String carNo, HttpUtils.HttpCallback httpCallback) {
        String url = GET_INSURANCE_QUOTE_RESULT + "?" + "carNo=" + carNo;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 上传图片.
     *
     * @param context
     * @param uploadImage
     * @param httpCallback
     */
    public void uploadInsurancePictures(final Context context, final UploadImage uploadImage, final HttpUtils.HttpCallback httpCallback) {
        // Base path that is prepended to each uploaded file's returned name, read from preferences
        // under "urlpath".
        String urlPath = PreferencesUtils.getString(context, "urlpath");

        if (TextUtils.isEmpty(urlPath)) {
            // With no cached path, the path is fetched from ROOT + imagesPath. On success it is
            // saved so later uploads skip this request, and the path-based overload continues the
            // upload. A null result or empty content reports an HttpError instead.
            HttpUtils.getInstance().get(ROOT + "imagesPath", new HttpUtils.HttpCallback<StringHttpResult>(StringHttpResult.class) {
                @Override
                public void onSuccess(StringHttpResult result) {
                    if (result != null) {
                        String urlPath = result.getContent();
                        if (!TextUtils.isEmpty(urlPath)) {
                            PreferencesUtils.putString(context, "urlpath", urlPath);
                            HttpService.this.uploadInsurancePictures(urlPath, uploadImage, httpCallback);
                        } else {
                            if (httpCallback != null) {
                                httpCallback.onError(new HttpError("未知错误"));
                            }
                        }
                    } else {
                        if (httpCallback != null) {
                            httpCallback.onError(new HttpError("未知错误"));
                        }
                    }
                }

                @Override
                public void onError(HttpResultBase result) {
                    if (httpCallback != null) {
                        // Forwards the path request's failure unchanged, so the caller sees that
                        // error rather than an upload error.
                        httpCallback.onError(result);
                    }
                }
            });
        } else {
            uploadInsurancePictures(urlPath, uploadImage, httpCallback);
        }
    }

    /**
     * 上传图片.
     *
     * @param urlPath
     * @param uploadImage
     * @param httpCallback
     */
    public void uploadInsurancePictures(final String urlPath, final UploadImage uploadImage, final HttpUtils.HttpCallback httpCallback) {
        final List<CarImageInfo> imageInfos = uploadImage.imageInfos;
        // Fails at once with onError(null) when there are no images, so the caller's onError must
        // accept a null result.
        if (imageInfos == null || imageInfos.isEmpty()) {
            if (httpCallback != null) {
                httpCallback.onError(null);
            }
            return;
        }

        // successList holds images that ended with a usable URL, and allList holds images that
        // finished either way. The batch is complete when allList reaches imageInfos.size(), and
        // it succeeded when successList does too.
        final List<CarImageInfo> successList = new ArrayList<CarImageInfo>();
        final List<CarImageInfo> allList = new ArrayList<CarImageInfo>();

        for (int i = 0; i < imageInfos.size(); i++) {
            final CarImageInfo imageInfo = imageInfos.get(i);

            // An image that already has a remote URL counts as both finished and successful
            // without being uploaded.
            if (!TextUtils.isEmpty(imageInfo.imageUrl)) {
                successList.add(imageInfo);
                allList.add(imageInfo);

                // Reaches the total here only when every image has already been counted. With all
                // images pre-uploaded, the metadata is posted directly and no file upload happens.
                if (allList.size() == imageInfos.size()) {
                    //上传完毕
                    uploadInsurancePicturesSecond(uploadImage, httpCallback);
                    break;
                }
                continue;
            }
            // Each remaining image is uploaded on its own, and the callbacks share the two lists.
            // Whichever callback brings allList to the full size decides the outcome. Example:
            // with 3 images, one pre-uploaded, two successful uploads bring both lists to 3 and
            // trigger the second step. If one upload fails, the last callback reports an error
            // instead.
            uploadImage(imageInfo.imageLocalPath, new HttpUtils.StringResultHttpCallback() {
                @Override
                public void onSuccess(StringHttpResult result) {
                    if (result == null || TextUtils.isEmpty(result.getContent())) {
                        // An empty reply counts as finished but not successful, so the batch ends
                        // in the "upload failed" HttpError.
                        allList.add(imageInfo);
                    } else {
                        // The server returns a name relative to urlPath. The joined URL is stored
                        // back on the image so the second step sends it.
                        imageInfo.imageUrl = urlPath + result.getContent();
                        successList.add(imageInfo);
                        allList.add(imageInfo);
                    }

                    if (checkFinish()) {
                        if (checkSuccess()) {
                            uploadInsurancePicturesSecond(uploadImage, httpCallback);
                        } else {
                            if (httpCallback != null) {
                                httpCallback.onError(new HttpError("上传图片失败"));
                            }
                        }
                    }
                }

                @Override
                public void onError(HttpResultBase result) {
                    // A failed upload still counts toward completion. Only the callback that
                    // completes the batch reports, and if that one is a success after an earlier
                    // failure, it reports the generic HttpError rather than this result.
                    allList.add(imageInfo);

                    if (checkFinish()) {
                        if (httpCallback != null) {
                            httpCallback.onError(result);
                        }
                    }
                }

                private boolean checkFinish() {
                    return (allList.size() == imageInfos.size());
                }

                private boolean checkSuccess() {
                    return (successList.size() == imageInfos.size());
                }
            });
        }
    }

    /**
     * 上传图片(第二步).
     *
     * @param uploadImage
     * @param httpCallback
     */
    private void uploadInsurancePicturesSecond(UploadImage uploadImage, HttpUtils.HttpCallback httpCallback) {
        // Posts the whole UploadImage as JSON, including the imageUrl values filled in during the
        // first step.
        final String url = UPLOAD_INSURANCE_PICTURES;
        Gson gson = new Gson();
        String json = gson.toJson(uploadImage);
        HttpUtils.getInstance().postJson(url, json, httpCallback);
    }

    /**
     * 上传图片.
     *
     * @param path
     * @param httpCallback
     */
    public void uploadImage(String path, HttpUtils.HttpCallback httpCallback) {
        // Hands the local file path to HttpUtils.postFiles under the key "file". The callback
        // receives the server's reply, which the picture flow reads as a StringHttpResult.
        String url = ROOT + "upload";
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("file", path);
        HttpUtils.getInstance().postFiles(url, objectMap, httpCallback);
    }

    /**
     * 根据id获取车辆详情.
     *
     * @param carId
     * @param httpCallback
     */
    public void getCarDetail(String carId, HttpUtils.HttpCallback httpCallback) {
        // The car id is sent under the parameter name id.
        String url = ROOT + "mycar/fecthCarDetail?id=" + carId;
        HttpUtils.getInstance().get(url, httpCallback);
    }

    /**
     * 获取微信支付参数.
     *
     * @param userId
     * @param order
     * @param httpCallback
     */
    public void getWxpayInfo(String userId, Order order, HttpUtils.HttpCallback httpCallback) {
        // Type code 2, as listed in the type comment inside getPayInfo.
        getPayInfo(userId, order, 2, httpCallback);
    }

    /**
     * 获取支付宝支付参数.
     *
     * @param userId
     * @param order
     * @param httpCallback
     */
    public void getAlipayInfo(String userId, Order order, HttpUtils.HttpCallback httpCallback) {
        // Type code 1, as listed in the type comment inside getPayInfo.
        getPayInfo(userId, order, 1, httpCallback);
    }

    /**
     * 获取支付参数.
     *
     * @param userId
     * @param order
     * @param type
     * @param httpCallback
     */
    public void getPayInfo(String userId, Order order, int type, HttpUtils.HttpCallback httpCallback) {
        String orderNo = order.getNo();
        if (order instanceof ViolationOrder) {
            orderNo = order.getNo();
        }
        Log.e("alipay", "" + order.getAmount());
        // 1: 支付宝, 2: 微信
        if (type == 1) {
            getPayInfo(userId, (float) (order.getAmount()/100.0f), order.getTitle(), order.getContent(), orderNo, type, httpCallback);
        } else if (type == 2) {
            getPayInfo(userId, order.getAmount(), order.getTitle(), order.getContent(), orderNo, type, httpCallback);
        }
    }

    /**
     * 获取支付参数.
     *
     * @param userId
     * @param amount
     * @param subject
     * @param detail
     * @param orderNo
     * @param type
     * @param httpCallback
     */
    public void getPayInfo(String userId, float amount, String subject, String detail, String orderNo, int type,
                           HttpUtils.HttpCallback httpCallback) {

        // Subject and detail are URL-encoded only when non-empty. A null stays null and is sent as
        // the text "null".
        if (!TextUtils.isEmpty(subject)) {
            subject = URLEncoder.encode(subject);
        }

        if (!TextUtils.isEmpty(detail)) {
            detail = URLEncoder.encode(detail);
        }
        Log.e("weixin", "" + amount);
        // amount*100 is float arithmetic, so the query carries a float string such as 1234.0
        // rather than an integer.
        String url = ROOT + "pay?"
                + "userId=" + userId + "&"
                + "amount=" + amount*100 + "&"
                + "type=" + type + "&"
                + "subject=" + subject + "&"
                + "detail=" + detail + "&"
                + "orderNumber=" + orderNo;
        Log.e("url", url);
        HttpUtils.getInstance().get(url, httpCallback);
    }

}
