/*
 * Fixes KLResult's type argument to KLCommonList of KLPlayItem, keeping it available at runtime.
 */
package com.torvavan.chezhen.others.bean;

public class KLPlayItemListResult extends KLResult<KLCommonList<KLPlayItem>>{
}
