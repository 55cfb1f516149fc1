/*
 * Person subtype adding nothing; both constructors only defer to Person.
 */
package com.torvavan.chezhen.others.bean;

import android.content.Context;

public class CarOwner extends Person {

    public CarOwner() {
    }

    public CarOwner(Context context) {
        super(context);
    }
}
