/*
 * String-typed AbstractSpinerAdapter that only passes the context on.
 */
package com.torvavan.chezhen.spinner;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>{

	public NormalSpinerAdapter(Context context)
	{
		super(context);
	}
}
