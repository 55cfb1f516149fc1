/*
 * Splits a raw pay answer string into its resultStatus, result and memo values, each kept as the
 * text between its key's '={' and the closing brace. The getters return these as found. A value is
 * null when its key was absent or the input was empty, and empty when its part was malformed.
 */
package com.torvavan.chezhen.zhifubao;

import android.text.TextUtils;

/**
 * The answer of PayTask.pay, e.g. resultStatus={9000};memo={};result={...}: resultStatus "9000"
 * means paid, "8000" still being processed, anything else not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // a part starts at each "key={"; the result itself may hold ';'
        for (String resultParam : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo={")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // A part without the opening prefix or the final brace yields an empty string rather than
        // null.
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return "";
        }
        // Drops the prefix and the last character, so 'memo={}' gives the empty string and
        // 'resultStatus={9000}' gives 9000.
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
