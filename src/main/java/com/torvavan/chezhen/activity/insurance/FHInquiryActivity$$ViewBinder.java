/*
 * Connects each view field of FHInquiryActivity to its view in the inflated layout, and sends
 * clicks on the tappable views to the activity's single onClick handler. bind looks up every id
 * through the ButterKnife Finder, casts the view to the field's declared type and stores it on the
 * target. For each view whose description says "and method 'onClick'", bind also attaches a
 * debouncing click listener. unbind clears the same fields again. bind can only find views already
 * present in source, so it has to run after the layout is set, which is why FHInquiryActivity
 * calls ButterKnife.bind right after setContentView.
 */
package com.torvavan.chezhen.activity.insurance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;

/**
 * Bounded on T extends FHInquiryActivity so it can assign the activity's package-private view
 * fields directly, which only compiles while this class stays in the same package as the activity.
 */
public class FHInquiryActivity$$ViewBinder<T extends com.torvavan.chezhen.activity.insurance.FHInquiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and each assignment replaces the previous view, so
    // every listener has to be attached right after its own lookup and before the next one.
    View view;
    // The quoted description only feeds the error message when the id is missing or the cast
    // fails; initView later hands statusBar to InitStatusBarUtil.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // castView casts to the field's declared type, ColorView here, so a layout element of another
    // class fails with the description in the message.
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    // back is bound both as a field and as a click source; for this id onClick calls finish().
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener suppresses a second click delivered before the main thread runs
      // its re-enable step, so a quick double tap on any of these views, up_data included, reaches
      // onClick once.
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself so target.onClick can switch on getId();
        // an id that is bound here but missing from that switch produces no action, because the
        // switch has no default.
        target.onClick(p0);
      }
    });
    // initView fills startJiaoqiangxian with today's date, and the picker callback rewrites it
    // whenever data_position is 0.
    view = finder.findRequiredView(source, R.id.start_jiaoqiangxian, "field 'startJiaoqiangxian'");
    target.startJiaoqiangxian = finder.castView(view, R.id.start_jiaoqiangxian, "field 'startJiaoqiangxian'");
    // Only the surrounding row takes clicks, not the text itself; onClick sets data_position to 0
    // and opens the shared date picker.
    view = finder.findRequiredView(source, R.id.lin_start_jiaoqiangxian, "field 'linStartJiaoqiangxian' and method 'onClick'");
    target.linStartJiaoqiangxian = finder.castView(view, R.id.lin_start_jiaoqiangxian, "field 'linStartJiaoqiangxian'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The VciSPW listener hides this row when "不投保" is picked and shows it again for any other
    // pick.
    view = finder.findRequiredView(source, R.id.Rel_start_jiaoqiangxian, "field 'RelStartJiaoqiangxian'");
    target.RelStartJiaoqiangxian = finder.castView(view, R.id.Rel_start_jiaoqiangxian, "field 'RelStartJiaoqiangxian'");
    // startShangyexian holds the second start date; upDataFromHttp sends its text as the
    // bizInsureInfo startDate.
    view = finder.findRequiredView(source, R.id.start_shangyexian, "field 'startShangyexian'");
    target.startShangyexian = finder.castView(view, R.id.start_shangyexian, "field 'startShangyexian'");
    // The row click sets data_position to 1 before showing the picker, so the chosen date lands in
    // startShangyexian.
    view = finder.findRequiredView(source, R.id.lin_start_shangyexian, "field 'linStartShangyexian' and method 'onClick'");
    target.linStartShangyexian = finder.castView(view, R.id.lin_start_shangyexian, "field 'linStartShangyexian'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Rel_start_shangyexian, "field 'RelStartShangyexian'");
    target.RelStartShangyexian = finder.castView(view, R.id.Rel_start_shangyexian, "field 'RelStartShangyexian'");
    // onClick switches this ImageView's background between baoxian_cheeck2 and baoxian_cheeck1
    // each time mianpei1Lin is tapped.
    view = finder.findRequiredView(source, R.id.mianpei1, "field 'mianpei1'");
    target.mianpei1 = finder.castView(view, R.id.mianpei1, "field 'mianpei1'");
    // mianpei1Lin toggles isdeductibleFromDamage, which becomes the notDeductible value of the
    // VehicleDemageIns entry.
    view = finder.findRequiredView(source, R.id.mianpei1_lin, "field 'mianpei1Lin' and method 'onClick'");
    target.mianpei1Lin = finder.castView(view, R.id.mianpei1_lin, "field 'mianpei1Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // carSunshixian is both the display and the trigger: a tap opens cardamageSPW anchored to it,
    // and that popup's listener writes the pick back into this same TextView.
    view = finder.findRequiredView(source, R.id.car_sunshixian, "field 'carSunshixian' and method 'onClick'");
    target.carSunshixian = finder.castView(view, R.id.car_sunshixian, "field 'carSunshixian'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_car_sunshixian, "field 'linCarSunshixian'");
    target.linCarSunshixian = finder.castView(view, R.id.lin_car_sunshixian, "field 'linCarSunshixian'");
    view = finder.findRequiredView(source, R.id.sunhuaixian, "field 'sunhuaixian'");
    target.sunhuaixian = finder.castView(view, R.id.sunhuaixian, "field 'sunhuaixian'");
    view = finder.findRequiredView(source, R.id.mianpei2, "field 'mianpei2'");
    target.mianpei2 = finder.castView(view, R.id.mianpei2, "field 'mianpei2'");
    // mianpei2Lin toggles isdeductibleFromDaoqiang, which feeds the TheftIns entry of the upload.
    view = finder.findRequiredView(source, R.id.mianpei2_lin, "field 'mianpei2Lin' and method 'onClick'");
    target.mianpei2Lin = finder.castView(view, R.id.mianpei2_lin, "field 'mianpei2Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // carDaoqiangxian opens carDaoqiangxianSPW over isinsureList; its listener only sets the text
    // and checks no flag.
    view = finder.findRequiredView(source, R.id.car_daoqiangxian, "field 'carDaoqiangxian' and method 'onClick'");
    target.carDaoqiangxian = finder.castView(view, R.id.car_daoqiangxian, "field 'carDaoqiangxian'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_car_daoqiangxian, "field 'linCarDaoqiangxian'");
    target.linCarDaoqiangxian = finder.castView(view, R.id.lin_car_daoqiangxian, "field 'linCarDaoqiangxian'");
    view = finder.findRequiredView(source, R.id.daoqiangxian, "field 'daoqiangxian'");
    target.daoqiangxian = finder.castView(view, R.id.daoqiangxian, "field 'daoqiangxian'");
    view = finder.findRequiredView(source, R.id.mianpei3, "field 'mianpei3'");
    target.mianpei3 = finder.castView(view, R.id.mianpei3, "field 'mianpei3'");
    // mianpei3Lin toggles isdeductibleFromZeren, which feeds the ThirdPartyIns entry.
    view = finder.findRequiredView(source, R.id.mianpei3_lin, "field 'mianpei3Lin' and method 'onClick'");
    target.mianpei3Lin = finder.castView(view, R.id.mianpei3_lin, "field 'mianpei3Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zeren opens zerenSPW over othersList; picking "不投保" there also forces huowuText to that
    // value and makes goodsSPW refuse picks.
    view = finder.findRequiredView(source, R.id.zeren, "field 'zeren' and method 'onClick'");
    target.zeren = finder.castView(view, R.id.zeren, "field 'zeren'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_zeren, "field 'linZeren'");
    target.linZeren = finder.castView(view, R.id.lin_zeren, "field 'linZeren'");
    view = finder.findRequiredView(source, R.id.zerenxian, "field 'zerenxian'");
    target.zerenxian = finder.castView(view, R.id.zerenxian, "field 'zerenxian'");
    view = finder.findRequiredView(source, R.id.mianpei4, "field 'mianpei4'");
    target.mianpei4 = finder.castView(view, R.id.mianpei4, "field 'mianpei4'");
    // mianpei4Lin toggles isdeductibleFromSiji for the DriverIns entry.
    view = finder.findRequiredView(source, R.id.mianpei4_lin, "field 'mianpei4Lin' and method 'onClick'");
    target.mianpei4Lin = finder.castView(view, R.id.mianpei4_lin, "field 'mianpei4Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sijiText opens sijiSPW, whose options come from driver_insurances_List.
    view = finder.findRequiredView(source, R.id.siji_text, "field 'sijiText' and method 'onClick'");
    target.sijiText = finder.castView(view, R.id.siji_text, "field 'sijiText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_siji, "field 'linSiji'");
    target.linSiji = finder.castView(view, R.id.lin_siji, "field 'linSiji'");
    view = finder.findRequiredView(source, R.id.sijizuowei, "field 'sijizuowei'");
    target.sijizuowei = finder.castView(view, R.id.sijizuowei, "field 'sijizuowei'");
    view = finder.findRequiredView(source, R.id.mianpei5, "field 'mianpei5'");
    target.mianpei5 = finder.castView(view, R.id.mianpei5, "field 'mianpei5'");
    // mianpei5Lin toggles isdeductibleFromChengke for the PassengerIns entry.
    view = finder.findRequiredView(source, R.id.mianpei5_lin, "field 'mianpei5Lin' and method 'onClick'");
    target.mianpei5Lin = finder.castView(view, R.id.mianpei5_lin, "field 'mianpei5Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // chengkeText opens chengkeSPW over passenger_insurances_List, with no flag gate.
    view = finder.findRequiredView(source, R.id.chengke_text, "field 'chengkeText' and method 'onClick'");
    target.chengkeText = finder.castView(view, R.id.chengke_text, "field 'chengkeText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_chengke, "field 'linChengke'");
    target.linChengke = finder.castView(view, R.id.lin_chengke, "field 'linChengke'");
    view = finder.findRequiredView(source, R.id.chengkezuowei, "field 'chengkezuowei'");
    target.chengkezuowei = finder.castView(view, R.id.chengkezuowei, "field 'chengkezuowei'");
    view = finder.findRequiredView(source, R.id.fujiaxian, "field 'fujiaxian'");
    target.fujiaxian = finder.castView(view, R.id.fujiaxian, "field 'fujiaxian'");
    // boliText has no toggle row of its own, so the upload always sends notDeductible N for
    // GlassIns; glassSPW only accepts a pick while isInsuredForVdi is true.
    view = finder.findRequiredView(source, R.id.boli_text, "field 'boliText' and method 'onClick'");
    target.boliText = finder.castView(view, R.id.boli_text, "field 'boliText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_fadongji, "field 'linFadongji'");
    target.linFadongji = finder.castView(view, R.id.lin_fadongji, "field 'linFadongji'");
    view = finder.findRequiredView(source, R.id.fadongjisunhsixian, "field 'fadongjisunhsixian'");
    target.fadongjisunhsixian = finder.castView(view, R.id.fadongjisunhsixian, "field 'fadongjisunhsixian'");
    view = finder.findRequiredView(source, R.id.mianpei6, "field 'mianpei6'");
    target.mianpei6 = finder.castView(view, R.id.mianpei6, "field 'mianpei6'");
    // mianpei6Lin toggles isdeductibleFromBum, which feeds the CombustionIns entry.
    view = finder.findRequiredView(source, R.id.mianpei6_lin, "field 'mianpei6Lin' and method 'onClick'");
    target.mianpei6Lin = finder.castView(view, R.id.mianpei6_lin, "field 'mianpei6Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ziranText opens bumSPW, which refuses picks with a toast while isInsuredForVdi is false.
    view = finder.findRequiredView(source, R.id.ziran_text, "field 'ziranText' and method 'onClick'");
    target.ziranText = finder.castView(view, R.id.ziran_text, "field 'ziranText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_ziran, "field 'linZiran'");
    target.linZiran = finder.castView(view, R.id.lin_ziran, "field 'linZiran'");
    view = finder.findRequiredView(source, R.id.ziransunshixian, "field 'ziransunshixian'");
    target.ziransunshixian = finder.castView(view, R.id.ziransunshixian, "field 'ziransunshixian'");
    view = finder.findRequiredView(source, R.id.mianpei7, "field 'mianpei7'");
    target.mianpei7 = finder.castView(view, R.id.mianpei7, "field 'mianpei7'");
    // mianpei7Lin toggles isdeductibleFromScratch for the ScratchIns entry.
    view = finder.findRequiredView(source, R.id.mianpei7_lin, "field 'mianpei7Lin' and method 'onClick'");
    target.mianpei7Lin = finder.castView(view, R.id.mianpei7_lin, "field 'mianpei7Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // huahenText opens scratchSPW, also gated by isInsuredForVdi.
    view = finder.findRequiredView(source, R.id.huahen_text, "field 'huahenText' and method 'onClick'");
    target.huahenText = finder.castView(view, R.id.huahen_text, "field 'huahenText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_huahen, "field 'linHuahen'");
    target.linHuahen = finder.castView(view, R.id.lin_huahen, "field 'linHuahen'");
    view = finder.findRequiredView(source, R.id.mianpei8, "field 'mianpei8'");
    target.mianpei8 = finder.castView(view, R.id.mianpei8, "field 'mianpei8'");
    // mianpei8Lin toggles isdeductibleFromWade for the WadingIns entry.
    view = finder.findRequiredView(source, R.id.mianpei8_lin, "field 'mianpei8Lin' and method 'onClick'");
    target.mianpei8Lin = finder.castView(view, R.id.mianpei8_lin, "field 'mianpei8Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sheshuiText opens wadeSPW over isinsureList, gated by isInsuredForVdi.
    view = finder.findRequiredView(source, R.id.sheshui_text, "field 'sheshuiText' and method 'onClick'");
    target.sheshuiText = finder.castView(view, R.id.sheshui_text, "field 'sheshuiText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_sheshui, "field 'linSheshui'");
    target.linSheshui = finder.castView(view, R.id.lin_sheshui, "field 'linSheshui'");
    view = finder.findRequiredView(source, R.id.mianpei9, "field 'mianpei9'");
    target.mianpei9 = finder.castView(view, R.id.mianpei9, "field 'mianpei9'");
    // mianpei9Lin toggles isdeductibleFromGoods for the GoodsOnVehicleIns entry.
    view = finder.findRequiredView(source, R.id.mianpei9_lin, "field 'mianpei9Lin' and method 'onClick'");
    target.mianpei9Lin = finder.castView(view, R.id.mianpei9_lin, "field 'mianpei9Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // huowuText opens goodsSPW, which is gated by isInsuredForTpi rather than isInsuredForVdi.
    view = finder.findRequiredView(source, R.id.huowu_text, "field 'huowuText' and method 'onClick'");
    target.huowuText = finder.castView(view, R.id.huowu_text, "field 'huowuText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_huowu, "field 'linHuowu'");
    target.linHuowu = finder.castView(view, R.id.lin_huowu, "field 'linHuowu'");
    view = finder.findRequiredView(source, R.id.mianpei10, "field 'mianpei10'");
    target.mianpei10 = finder.castView(view, R.id.mianpei10, "field 'mianpei10'");
    // mianpei10Lin toggles isdeductibleFromSpirit for the CompensationForMentalDistressIns entry.
    view = finder.findRequiredView(source, R.id.mianpei10_lin, "field 'mianpei10Lin' and method 'onClick'");
    target.mianpei10Lin = finder.castView(view, R.id.mianpei10_lin, "field 'mianpei10Lin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // jingshenText opens spiritSPW over spirit_insurances_List, with no flag gate.
    view = finder.findRequiredView(source, R.id.jingshen_text, "field 'jingshenText' and method 'onClick'");
    target.jingshenText = finder.castView(view, R.id.jingshen_text, "field 'jingshenText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_jingshen, "field 'linJingshen'");
    target.linJingshen = finder.castView(view, R.id.lin_jingshen, "field 'linJingshen'");
    // carowerUserName is declared as a TextView; initTextViewData fills it from the carOwerName
    // extra, and the up_data check requires its text to be non-empty.
    view = finder.findRequiredView(source, R.id.carower_userName, "field 'carowerUserName'");
    target.carowerUserName = finder.castView(view, R.id.carower_userName, "field 'carowerUserName'");
    view = finder.findRequiredView(source, R.id.distribution_area, "field 'distributionArea'");
    target.distributionArea = finder.castView(view, R.id.distribution_area, "field 'distributionArea'");
    view = finder.findRequiredView(source, R.id.area_lin, "field 'areaLin'");
    target.areaLin = finder.castView(view, R.id.area_lin, "field 'areaLin'");
    // The upload requires carowerIdcard's text to be non-empty and to pass
    // Regularutils.personIdValidation.
    view = finder.findRequiredView(source, R.id.carower_idcard, "field 'carowerIdcard'");
    target.carowerIdcard = finder.castView(view, R.id.carower_idcard, "field 'carowerIdcard'");
    // The upload requires carowerPhoto's text to be non-empty and to pass Regularutils.isMobileNO.
    view = finder.findRequiredView(source, R.id.carower_photo, "field 'carowerPhoto'");
    target.carowerPhoto = finder.castView(view, R.id.carower_photo, "field 'carowerPhoto'");
    // up_data runs onClick's validation chain and starts upDataFromHttp only when every check
    // passes.
    view = finder.findRequiredView(source, R.id.up_data, "field 'upData' and method 'onClick'");
    target.upData = finder.castView(view, R.id.up_data, "field 'upData'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.distribution_parent, "field 'distributionParent'");
    target.distributionParent = finder.castView(view, R.id.distribution_parent, "field 'distributionParent'");
    // change_carInfo opens FHChangeCarInfoActivity for a result; getIntentData hides it for types
    // 0, 1 and 5.
    view = finder.findRequiredView(source, R.id.change_carInfo, "field 'changeCarInfo' and method 'onClick'");
    target.changeCarInfo = finder.castView(view, R.id.change_carInfo, "field 'changeCarInfo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // carowerPrice is prefilled from priceFromA and is sent as carInfo price only for type 5, the
    // only type that makes carPriceRel visible.
    view = finder.findRequiredView(source, R.id.carower_price, "field 'carowerPrice'");
    target.carowerPrice = finder.castView(view, R.id.carower_price, "field 'carowerPrice'");
    view = finder.findRequiredView(source, R.id.car_price_rel, "field 'carPriceRel'");
    target.carPriceRel = finder.castView(view, R.id.car_price_rel, "field 'carPriceRel'");
    // vciText opens VciSPW, and that popup's pick decides isInsuredVci.
    view = finder.findRequiredView(source, R.id.vci_text, "field 'vciText' and method 'onClick'");
    target.vciText = finder.castView(view, R.id.vci_text, "field 'vciText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // MissedThirdPartyClaText starts on the second isinsureList entry and opens
    // MisThirdPartyClaSPW, which is gated by isInsuredForVdi.
    view = finder.findRequiredView(source, R.id.MissedThirdPartyCla_text, "field 'MissedThirdPartyClaText' and method 'onClick'");
    target.MissedThirdPartyClaText = finder.castView(view, R.id.MissedThirdPartyCla_text, "field 'MissedThirdPartyClaText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_MissedThirdPartyCla, "field 'linMissedThirdPartyCla'");
    target.linMissedThirdPartyCla = finder.castView(view, R.id.lin_MissedThirdPartyCla, "field 'linMissedThirdPartyCla'");
    view = finder.findRequiredView(source, R.id.MissedThirdPartyCla_rel, "field 'MissedThirdPartyClaRel'");
    target.MissedThirdPartyClaRel = finder.castView(view, R.id.MissedThirdPartyCla_rel, "field 'MissedThirdPartyClaRel'");
  }

  /**
   * Sets to null every field that bind assigned, so the target stops holding the view tree; the
   * click listeners are not removed and stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.back = null;
    target.startJiaoqiangxian = null;
    target.linStartJiaoqiangxian = null;
    target.RelStartJiaoqiangxian = null;
    target.startShangyexian = null;
    target.linStartShangyexian = null;
    target.RelStartShangyexian = null;
    target.mianpei1 = null;
    target.mianpei1Lin = null;
    target.carSunshixian = null;
    target.linCarSunshixian = null;
    target.sunhuaixian = null;
    target.mianpei2 = null;
    target.mianpei2Lin = null;
    target.carDaoqiangxian = null;
    target.linCarDaoqiangxian = null;
    target.daoqiangxian = null;
    target.mianpei3 = null;
    target.mianpei3Lin = null;
    target.zeren = null;
    target.linZeren = null;
    target.zerenxian = null;
    target.mianpei4 = null;
    target.mianpei4Lin = null;
    target.sijiText = null;
    target.linSiji = null;
    target.sijizuowei = null;
    target.mianpei5 = null;
    target.mianpei5Lin = null;
    target.chengkeText = null;
    target.linChengke = null;
    target.chengkezuowei = null;
    target.fujiaxian = null;
    target.boliText = null;
    target.linFadongji = null;
    target.fadongjisunhsixian = null;
    target.mianpei6 = null;
    target.mianpei6Lin = null;
    target.ziranText = null;
    target.linZiran = null;
    target.ziransunshixian = null;
    target.mianpei7 = null;
    target.mianpei7Lin = null;
    target.huahenText = null;
    target.linHuahen = null;
    target.mianpei8 = null;
    target.mianpei8Lin = null;
    target.sheshuiText = null;
    target.linSheshui = null;
    target.mianpei9 = null;
    target.mianpei9Lin = null;
    target.huowuText = null;
    target.linHuowu = null;
    target.mianpei10 = null;
    target.mianpei10Lin = null;
    target.jingshenText = null;
    target.linJingshen = null;
    target.carowerUserName = null;
    target.distributionArea = null;
    target.areaLin = null;
    target.carowerIdcard = null;
    target.carowerPhoto = null;
    target.upData = null;
    target.distributionParent = null;
    target.changeCarInfo = null;
    target.carowerPrice = null;
    target.carPriceRel = null;
    target.vciText = null;
    target.MissedThirdPartyClaText = null;
    target.linMissedThirdPartyCla = null;
    // After unbind, any read of these fields throws NullPointerException, and that includes the
    // view reads in upDataFromHttp's worker thread.
    target.MissedThirdPartyClaRel = null;
  }
}
