/*
 * Fixes KLResult's type argument to a single KLAlbum, keeping it available at runtime.
 */
package com.torvavan.chezhen.others.bean;

public class KLAlbumResult extends KLResult<KLAlbum> {
}
