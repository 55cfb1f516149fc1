/*
 * Runs the profile tab: it binds views, fills a ListView menu whose rows open other screens, and
 * shows the stored name, phone and avatar on every resume. For a logged-in user it also fetches
 * score and coupon counts into two text views. Most actions check login state from GetUserInfo and
 * connectivity from NetUtil, and send a logged-out user to Login. Views must be bound in
 * onCreateView before init touches settingList and userArea. They are unbound in onDestroyView,
 * which is why the network callback checks getView() before writing.
 */
package com.torvavan.chezhen.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.CarManageCenterActivity;
import com.torvavan.chezhen.activity.DeviceManageActivity;
import com.torvavan.chezhen.activity.DiscountActivity;
import com.torvavan.chezhen.activity.Login;
import com.torvavan.chezhen.activity.NewInfoCenter;
import com.torvavan.chezhen.activity.OrderCenterActivity;
import com.torvavan.chezhen.activity.SettingActivity;
import com.torvavan.chezhen.activity.UserCenterInfoActivity;
import com.torvavan.chezhen.adapter.MineListAdapter;
import com.torvavan.chezhen.bean.home.UserCouponContent;
import com.torvavan.chezhen.bean.home.UserCouponRoot;
import com.torvavan.chezhen.util.GetUserInfo;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.CircleImageView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import okhttp3.Request;
import okhttp3.Response;

public class MineFragment extends Fragment {
    /**
     * Root of the inflated fragment_mine layout, replaced each time onCreateView runs.
     */
    private View view;
    @Bind(R.id.title_text)
    TextView titleText;
    private MineListAdapter adapter;
    private SVProgressHUD mSVProgressHUD;

    /**
     * Extra name read from the result Intent when requestCode is 1.
     */
    private final static String DECODED_CONTENT_KEY = "codedContent";

    @Bind(R.id.headImage)
    CircleImageView headImage;
    @Bind(R.id.edtName)
    TextView edtName;
    @Bind(R.id.edtPhone)
    TextView edtPhone;
    @Bind(R.id.user_edt)
    PercentRelativeLayout userEdt;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.basic_info)
    LinearLayout basicInfo;
    @Bind(R.id.coupon)
    TextView coupon;
    @Bind(R.id.user_coupons)
    PercentLinearLayout userCoupons;
    @Bind(R.id.setting_list)
    ListView settingList;
    @Bind(R.id.insurance_info)
    LinearLayout insuranceInfo;
    @Bind(R.id.user_area)
    PercentLinearLayout userArea;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must come before init(), which dereferences settingList and userArea; those stay null
        // until binding fills them.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Created anew with each view; used to show network errors from the menu rows and the
        // header area.
        mSVProgressHUD = new SVProgressHUD(getActivity());
        adapter = new MineListAdapter(getActivity());
        settingList.setAdapter(adapter);
        // Consumes ACTION_MOVE so the list never scrolls by dragging. Down and up events return
        // false and still reach the ListView, so item clicks keep working.
        settingList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                }
                return false;
            }
        });
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 4 and any position above 6 match no case and do nothing.
                switch (position) {
                    case 0:
                        // Here login is checked before connectivity. A logged-in user without a
                        // network gets no screen and no message, unlike cases 1 and 2.
                        if (GetUserInfo.getUserStatus(getActivity())) {
                            if (NetUtil.isNetworkConnected(getActivity())){
                                Intent info = new Intent(getActivity(), OrderCenterActivity.class);
                                startActivity(info);
                            }

                        } else {
                            Intent load = new Intent(getActivity(), Login.class);
                            startActivity(load);
                        }
                        break;
                    case 1:
                        // Connectivity is checked first, so an offline user sees the error even
                        // when logged out and never reaches Login.
                        if (!NetUtil.isNetworkConnected(getActivity())) {
                            mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                            return;
                        }
                        if (GetUserInfo.getUserStatus(getActivity())) {
                            Intent car = new Intent(getActivity(), CarManageCenterActivity.class);
                            startActivity(car);
                        } else {
                            Intent load = new Intent(getActivity(), Login.class);
                            startActivity(load);
                        }
                        break;
                    case 2:
                        if (!NetUtil.isNetworkConnected(getActivity())) {
                            mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                            return;
                        }
                        if (GetUserInfo.getUserStatus(getActivity())) {
                            Intent device = new Intent(getActivity(), DeviceManageActivity.class);
                            startActivity(device);
                        } else {
                            Intent load = new Intent(getActivity(), Login.class);
                            startActivity(load);
                        }
                        break;
                    case 3:
                        Intent scan = new Intent(getActivity(), NewInfoCenter.class);
                        startActivity(scan);
                        break;
                    case 5:
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent phone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
                        startActivity(phone);
                        break;
                    case 6:
                        Intent setting = new Intent(getActivity(), SettingActivity.class);
                        startActivity(setting);
                        break;
                }
            }
        });
        // Header tap: a logged-in user goes to the user info screen when online. A logged-out user
        // gets Login with request code 2, which onActivityResult receives.
        userArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GetUserInfo.getUserStatus(getActivity())) {
                    if (NetUtil.isNetworkConnected(getActivity())){
                        Intent info = new Intent(getActivity(), UserCenterInfoActivity.class);
                        startActivity(info);
                    }else {
                        mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                    }

                } else {
                    Intent load = new Intent(getActivity(), Login.class);
                    startActivityForResult(load, 2);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, a RESULT_OK with non-null data shows the returned string as a long
        // toast. The code 2 branch does nothing; the header is refreshed anyway by onResume when
        // the fragment comes back.
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);
                    Toast.makeText(getActivity(), content, Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == getActivity().RESULT_OK) {
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so that changes saved by Login or the user info screen appear on
        // return. With nothing stored, the name falls back to a login prompt and phone to an empty
        // string.
        String name = PreferencesUtils.getString(getActivity(), "userName", "点击登录");
        String phone = PreferencesUtils.getString(getActivity(), "phone", "");
        String imageurl = PreferencesUtils.getString(getActivity(), "url", "");
        String utlpath = PreferencesUtils.getString(getActivity(), "urlpath", "");
        edtName.setText(name);
        edtPhone.setText(phone);
        // The default avatar is used when logged out, when url is empty, or when url equals
        // urlpath followed by "null". For example, with urlpath "P" and url "Pnull" the condition
        // is true and the image URL is never loaded.
        if (!GetUserInfo.getUserStatus(getActivity()) || imageurl.equals(utlpath + "null") || "".equals(imageurl)) {
            headImage.setImageResource(R.mipmap.wan_avatar_default_circle);
        } else {
            ImageLoader.getInstance().displayImage(imageurl, headImage, MyApp.options);
        }
        // The coupon row is shown and refreshed only when logged in. Each resume issues a new
        // request, so stale counts are replaced.
        if (GetUserInfo.getUserStatus(getActivity())) {
            getUserCoupon();
            userCoupons.setVisibility(View.VISIBLE);
        } else {
            userCoupons.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; anything that runs after this, such as a late network callback,
        // must not touch them.
        ButterKnife.unbind(this);
    }

    //获取积分与优惠券数
    private void getUserCoupon() {
        // The stored user id is appended as a query parameter.
        String url = "http://app-server.example/app/mall/coupon/award?userId=" + GetUserInfo.getUserID(getActivity());
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                // The response can arrive after onDestroyView has unbound the fields. getView() is
                // then null, and returning here avoids writing to null views.
                if (getView() == null) {//标签页已切走，视图已解绑
                    return;
                }
                Gson gson = new Gson();
                // Only status 1 takes the score and coupon counts from content; any other status
                // writes "0" to both fields.
                UserCouponRoot root = gson.fromJson(s, UserCouponRoot.class);
                if (root.getStatus() == 1) {
                    UserCouponContent bean = root.getContent();
                    count.setText(bean.getScore());
                    coupon.setText(bean.getCoupon());
                } else {
                    count.setText("0");
                    coupon.setText("0");
                }
            }
        });
    }

    /**
     * Reached through the debouncing listener set up in the ViewBinder. Connectivity is checked
     * before login, and an offline user gets a short toast instead of a screen.
     */
    @OnClick(R.id.insurance_info)
    public void onClick() {
        if (NetUtil.isNetworkConnected(getActivity())){
            if (GetUserInfo.getUserStatus(getActivity())) {
                Intent scan = new Intent(getActivity(), DiscountActivity.class);
                startActivity(scan);
            } else {
                Intent load = new Intent(getActivity(), Login.class);
                startActivity(load);
            }
        }else {
            Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_SHORT).show();
        }
    }
}
