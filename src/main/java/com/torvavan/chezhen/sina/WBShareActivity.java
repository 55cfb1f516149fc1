/*
 * Activity that adds nothing to the WBShareCallBackActivity it extends.
 */
package com.torvavan.chezhen.sina;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
