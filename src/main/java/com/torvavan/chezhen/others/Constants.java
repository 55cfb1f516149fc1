/*
 * Holds app-wide constants: a list of image addresses, request codes for screens that return a
 * result, action strings for pay outcomes, and WX app credentials.
 */
package com.torvavan.chezhen.others;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * The list is filled once when the class loads. The block adds the same four addresses twice
     * in the same order, so it holds eight entries.
     */
    public static List<String> IMAGE_URLS = new ArrayList<>();
    static {
        List<String> urls = new ArrayList<>();
        urls.add("http://imgstore.cdn.sogou.com/app/a/100540002/714860.jpg");
        urls.add("http://pic24.nipic.com/20121003/10754047_140022530392_2.jpg");
        urls.add("http://img.taopic.com/uploads/allimg/140326/235113-1403260I33562.jpg");
        urls.add("http://tupian.enterdesk.com/2013/mxy/12/10/15/3.jpg");
        urls.add("http://imgstore.cdn.sogou.com/app/a/100540002/714860.jpg");
        urls.add("http://pic24.nipic.com/20121003/10754047_140022530392_2.jpg");
        urls.add("http://img.taopic.com/uploads/allimg/140326/235113-1403260I33562.jpg");
        urls.add("http://tupian.enterdesk.com/2013/mxy/12/10/15/3.jpg");
        IMAGE_URLS.addAll(urls);
    }

    /**
     * requestCode
     */
    public static final int REQ_CODE_USER_CENTER = 0X01;//完善个人信息
    /**
     * Each request code in this class is distinct (0x01 to 0x03, 0x10 to 0x16, 0x20, and 0x30 to
     * 0x32), so any of them can go through one result handler without a clash. A new code needs a
     * value outside these.
     */
    public static final int REQ_CODE_LOGIN = 0X02;//登陆
    public static final int REQ_CODE_MODIRY_ADDRESS = 0X03;//修改地址
    /**
     * The picture codes 0x30 to 0x32 are one group: taking, selecting and cropping an image.
     */
    public static final int REQ_CODE_TAKE_PICTURE = 0X30;//拍摄图片
    public static final int REQ_CODE_SELECT_PICTURE = 0X31;//选择图片
    public static final int REQ_CODE_CROP_PICTURE = 0X32;//crop图片
    public static final int REQ_CODE_COUPON = 0X20;//选择优惠券

    /**
     * 保险
     */
    public static final int REQ_CODE_INS_QUOTE = 0X10;
    /**
     * The insurance codes run in sequence from 0x10 to 0x16.
     */
    public static final int REQ_CODE_INS_QUOTE_SECOND = 0X11;
    public static final int REQ_CODE_INS_DETAIL = 0X12;
    public static final int REQ_CODE_INS_HEBAO = 0X13;
    public static final int REQ_CODE_INS_UPLOAD_SFZ = 0X14;
    public static final int REQ_CODE_INS_UPLOAD_XSZ = 0X15;
    public static final int REQ_CODE_INS_ORDER_PAY = 0X16;

    /**
     * A sender and a receiver of a pay outcome must use these exact strings to match.
     */
    public static final String ACTION_WXPAY_SUCCESS = "action_wxpay_success";
    public static final String ACTION_WXPAY_ERROR = "action_wxpay_error";
    public static final String ACTION_WXPAY_CANCEL = "action_wxpay_cancel";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "";
}
