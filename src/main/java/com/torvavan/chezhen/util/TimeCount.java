/*
 * Countdown that writes the remaining whole seconds on a button each tick, so 59500 ms shows
 * "59秒"; at the end it restores the text and only re-enables clicking.
 */
package com.torvavan.chezhen.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount extends CountDownTimer {

	private Button get_code;

	public TimeCount(long millisInFuture, long countDownInterval,Button button) {
		super(millisInFuture, countDownInterval);
		get_code = button;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		get_code.setText("重新获取验证码");
		get_code.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		get_code.setText(millisUntilFinished / 1000 + "秒");
	}
}
