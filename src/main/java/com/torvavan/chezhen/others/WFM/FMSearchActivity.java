/*
 * Search screen with no logic of its own; its layout is named in the class annotation.
 */
package com.torvavan.chezhen.others.WFM;

import android.os.Bundle;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;

@BindContentView(R.layout.activity_fm_search)
public class FMSearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires this super call, so keep it first.
		super.onCreate(savedInstanceState);
	}
}
