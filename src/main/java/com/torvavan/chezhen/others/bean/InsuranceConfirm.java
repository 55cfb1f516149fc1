/*
 * Serializable holder of a quote detail and four Person roles, with package-private fields and no
 * accessors.
 */
package com.torvavan.chezhen.others.bean;

import java.io.Serializable;

public class InsuranceConfirm implements Serializable {

    InsuranceQuote.Detail detail;

    Person postPerson;
    Person claimPerson;
    Person insuredPerson;
    Person insurePerson;

}
