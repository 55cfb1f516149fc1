/*
 * Fixes KLResult's type argument to KLCommonList of KLAlbum, keeping it available at runtime.
 */
package com.torvavan.chezhen.others.bean;

public class KLAlbumListResult extends KLResult<KLCommonList<KLAlbum>>{
}
