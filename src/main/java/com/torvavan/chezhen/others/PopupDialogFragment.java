/*
 * Dialog fragment that only applies the app's PopupDialogStyle theme with the normal dialog style
 * before the base creation runs.
 */
package com.torvavan.chezhen.others;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.torvavan.chezhen.R;

public class PopupDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PopupDialogStyle);
        super.onCreate(savedInstanceState);
    }

}
