/*
 * Extends an insurance kind with a float premium field.
 */
package com.torvavan.chezhen.others.bean;

public class InsurancePremium extends InsuranceKind {
    float premium;      //	保费
}
