/*
 * Connects the views of the activity's layout to its fields and sends clicks from six of them to
 * the activity's single onClick handler. The activity triggers bind through ButterKnife.bind(this)
 * in onCreate, right after setContentView; bind must run after the layout is set, because it looks
 * every id up in that view tree. Each id is first found as a plain View, then cast to the declared
 * field type. The same View object also receives the click listener when the field has one. unbind
 * undoes only the field assignments, setting each of them back to null.
 */
package com.torvavan.chezhen.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The bound T extends FHUnderwritingActivity, which lets bind write the activity's package-private
 * fields directly, since both classes share a package.
 */
public class FHUnderwritingActivity$$ViewBinder<T extends FHUnderwritingActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; the listener calls below attach to whichever view
		// it holds at that moment, so each listener must stay directly after its own lookup.
		View view;
		// findRequiredView treats the id as mandatory, and the quoted description is the text the
		// library reports when the id is absent from the layout.
		view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
		target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
		// The back view is both stored in a field and given a click listener, as its description
		// says; the listener goes on the found view, not the cast field, though both are the same
		// object.
		view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
		target.back = finder.castView(view, R.id.back, "field 'back'");
		// DebouncingOnClickListener is ButterKnife's click wrapper that drops rapid repeat clicks
		// before calling doClick, so a double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every listener forwards to the same target.onClick, which tells the source apart
				// by view id; adding a clickable view needs a matching case there.
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
		view = finder.findRequiredView(source, R.id.car_plate, "field 'carPlate'");
		target.carPlate = finder.castView(view, R.id.car_plate, "field 'carPlate'");
		view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
		target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
		view = finder.findRequiredView(source, R.id.card_status, "field 'cardStatus'");
		target.cardStatus = finder.castView(view, R.id.card_status, "field 'cardStatus'");
		view = finder.findRequiredView(source, R.id.card_num, "field 'cardNum'");
		target.cardNum = finder.castView(view, R.id.card_num, "field 'cardNum'");
		// The id and field keep the spelling uese_photo; the layout and the activity must use that
		// exact spelling.
		view = finder.findRequiredView(source, R.id.uese_photo, "field 'uesePhoto'");
		target.uesePhoto = finder.castView(view, R.id.uese_photo, "field 'uesePhoto'");
		view = finder.findRequiredView(source, R.id.insured_userName, "field 'insuredUserName'");
		target.insuredUserName = finder.castView(view, R.id.insured_userName, "field 'insuredUserName'");
		view = finder.findRequiredView(source, R.id.toubao_card_num_edt, "field 'toubaoCardNumEdt'");
		target.toubaoCardNumEdt = finder.castView(view, R.id.toubao_card_num_edt, "field 'toubaoCardNumEdt'");
		view = finder.findRequiredView(source, R.id.insured_photo_edt, "field 'insuredPhotoEdt'");
		target.insuredPhotoEdt = finder.castView(view, R.id.insured_photo_edt, "field 'insuredPhotoEdt'");
		// sameBeibao is clickable; in the activity it copies the applicant's entries into the
		// insured person's fields.
		view = finder.findRequiredView(source, R.id.same_beibao, "field 'sameBeibao' and method 'onClick'");
		target.sameBeibao = finder.castView(view, R.id.same_beibao, "field 'sameBeibao'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.beibao_user_name, "field 'beibaoUserName'");
		target.beibaoUserName = finder.castView(view, R.id.beibao_user_name, "field 'beibaoUserName'");
		view = finder.findRequiredView(source, R.id.beibao_card_num_edt, "field 'beibaoCardNumEdt'");
		target.beibaoCardNumEdt = finder.castView(view, R.id.beibao_card_num_edt, "field 'beibaoCardNumEdt'");
		view = finder.findRequiredView(source, R.id.beibao_photo_edt, "field 'beibaoPhotoEdt'");
		target.beibaoPhotoEdt = finder.castView(view, R.id.beibao_photo_edt, "field 'beibaoPhotoEdt'");
		view = finder.findRequiredView(source, R.id.same_suopei, "field 'sameSuopei' and method 'onClick'");
		target.sameSuopei = finder.castView(view, R.id.same_suopei, "field 'sameSuopei'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.suopei_user_name, "field 'suopeiUserName'");
		target.suopeiUserName = finder.castView(view, R.id.suopei_user_name, "field 'suopeiUserName'");
		view = finder.findRequiredView(source, R.id.suopei_card_num_edt, "field 'suopeiCardNumEdt'");
		target.suopeiCardNumEdt = finder.castView(view, R.id.suopei_card_num_edt, "field 'suopeiCardNumEdt'");
		view = finder.findRequiredView(source, R.id.suopei_photo_edt, "field 'suopeiPhotoEdt'");
		target.suopeiPhotoEdt = finder.castView(view, R.id.suopei_photo_edt, "field 'suopeiPhotoEdt'");
		view = finder.findRequiredView(source, R.id.same_peisong, "field 'samePeisong' and method 'onClick'");
		target.samePeisong = finder.castView(view, R.id.same_peisong, "field 'samePeisong'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.distribution_userName, "field 'distributionUserName'");
		target.distributionUserName = finder.castView(view, R.id.distribution_userName, "field 'distributionUserName'");
		view = finder.findRequiredView(source, R.id.distribution_photo, "field 'distributionPhoto'");
		target.distributionPhoto = finder.castView(view, R.id.distribution_photo, "field 'distributionPhoto'");
		// distributionArea is a TextView with a click listener; in the activity, tapping it opens
		// the region picker rather than accepting typed text.
		view = finder.findRequiredView(source, R.id.distribution_area, "field 'distributionArea' and method 'onClick'");
		target.distributionArea = finder.castView(view, R.id.distribution_area, "field 'distributionArea'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// areaLin and distributionParent are bound but get no listener, so they only serve as
		// handles for the activity.
		view = finder.findRequiredView(source, R.id.area_lin, "field 'areaLin'");
		target.areaLin = finder.castView(view, R.id.area_lin, "field 'areaLin'");
		view = finder.findRequiredView(source, R.id.distribution_user_address, "field 'distributionUserAddress'");
		target.distributionUserAddress = finder.castView(view, R.id.distribution_user_address, "field 'distributionUserAddress'");
		view = finder.findRequiredView(source, R.id.distribution_recommended_code, "field 'distributionRecommendedCode'");
		target.distributionRecommendedCode = finder.castView(view, R.id.distribution_recommended_code, "field 'distributionRecommendedCode'");
		view = finder.findRequiredView(source, R.id.distribution_parent, "field 'distributionParent'");
		target.distributionParent = finder.castView(view, R.id.distribution_parent, "field 'distributionParent'");
		// next is the last bound view, and its click starts the activity's form validation.
		view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
		target.next = finder.castView(view, R.id.next, "field 'next'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Every one of the 29 fields assigned in bind is cleared here, so the target no longer holds
	 * the views after unbinding; listeners already set on the views are left in place.
	 */
	@Override
	public void unbind(T target) {
		target.statusBar = null;
		target.back = null;
		target.title = null;
		target.titleBar = null;
		target.carPlate = null;
		target.userName = null;
		target.cardStatus = null;
		target.cardNum = null;
		target.uesePhoto = null;
		target.insuredUserName = null;
		target.toubaoCardNumEdt = null;
		target.insuredPhotoEdt = null;
		target.sameBeibao = null;
		target.beibaoUserName = null;
		target.beibaoCardNumEdt = null;
		target.beibaoPhotoEdt = null;
		target.sameSuopei = null;
		target.suopeiUserName = null;
		target.suopeiCardNumEdt = null;
		target.suopeiPhotoEdt = null;
		target.samePeisong = null;
		target.distributionUserName = null;
		target.distributionPhoto = null;
		target.distributionArea = null;
		target.areaLin = null;
		target.distributionUserAddress = null;
		target.distributionRecommendedCode = null;
		target.distributionParent = null;
		target.next = null;
	}
}
