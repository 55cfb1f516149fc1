package com.torvavan.chezhen.others.bean;

/**
 * Answer of fanhua/pay: the address of the insurer's pay page for an order.
 */
public class InsurancePay {

    String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    /**
     * Envelope of the fanhua/pay reply; the pay page address is in its content.
     */
    public static class HttpResult extends HttpResultBase<InsurancePay> {
    }
}
