/*
 * Four int codes, numbered zero to three, for a car's result state.
 */
package com.torvavan.chezhen.others.bean;

public interface CarStatus {

    int NO_RESULT = 0;

    int HAVE_RESULT = 1;

    int SEARCHING = 2;

    int INFO_ERROR = 3;
}
