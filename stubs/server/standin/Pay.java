// Stand-in server (stubs/server): what the pay routes share, the Alipay order string, the WeChat prepay order and
// whether the next 确认支付 on an insurer's pay page pays (no real payment here).
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Pay {

    private static boolean nextPagePaid;

    /** Makes the next 确认支付 on an insurer's pay page pay; until a test calls this, the page answers unpaid. */
    public static synchronized void setNextPagePaid(boolean paid) {
        nextPagePaid = paid;
    }

    static synchronized boolean takeNextPagePaid() {
        boolean paid = nextPagePaid;
        nextPagePaid = false;
        return paid;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Yuan as a whole number of fen, e.g. 19.9 gives "1990". */
    static String fen(BigDecimal yuan) {
        return yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** The order string for the Alipay SDK; body is left out when null. */
    static String alipay(String partner, String orderNo, String subject, String body, String totalFee) {
        return "partner=\"" + partner + "\"&out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\""
                + (body == null ? "" : "&body=\"" + body + "\"") + "&total_fee=\"" + totalFee + "\"";
    }

    /** The Alipay order string signed with the MD5 of its fields. */
    static String alipaySigned(String orderNo, String subject, String totalFee) {
        String info = alipay("standin", orderNo, subject, null, totalFee);
        return info + "&sign=\"" + md5(info) + "\"&sign_type=\"MD5\"";
    }

    /** WeChat prepay parameters (appid, partnerId, prepay_id, package1, nonce_str, timestamp, sign). */
    static Map<String, Object> wechat(String appid, String partnerId, String prepayId, String nonce, String sign) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("appid", appid);
        content.put("partnerId", partnerId);
        content.put("prepay_id", prepayId);
        content.put("package1", "Sign=WXPay");
        content.put("nonce_str", nonce);
        content.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        content.put("sign", sign);
        return content;
    }

    /** A new prepay order for the order (its prepayId kept), signed with the MD5 of the other fields. */
    static Map<String, Object> wechatSigned(Map<String, Object> order, String orderNo, String appid) {
        String prepayId = "wx" + md5(orderNo + UUID.randomUUID()).substring(0, 28);
        order.put("prepayId", prepayId);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> content = wechat(appid, "1900000109", prepayId, nonce, null);
        content.remove("sign");
        // WeChat Pay signs the fields sorted by name and appends &key= with the merchant key
        // before the MD5; this stub hashes them in insertion order, with a trailing & and no key.
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, Object> e : content.entrySet()) {
            sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        content.put("sign", md5(sign.toString()).toUpperCase(Locale.ROOT));
        return content;
    }
}
