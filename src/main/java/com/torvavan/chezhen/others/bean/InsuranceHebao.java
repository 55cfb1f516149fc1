/*
 * Public-field serializable record of two id strings, three Person roles and a DeliveryInfo.
 */
package com.torvavan.chezhen.others.bean;

import java.io.Serializable;

public class InsuranceHebao implements Serializable {

    public String taskId;
    public String prvId;

    public Person applicant;
    public Person insured;
    public Person beneficiary;
    public DeliveryInfo delivery;
}
