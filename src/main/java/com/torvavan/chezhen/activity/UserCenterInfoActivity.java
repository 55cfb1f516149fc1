/*
 * Shows the current user's profile, taken from UserUtils.getCurrentUser, plus the head image URL
 * stored under the url preference. onCreate only finds the views and sends the back, contact and
 * address taps to onClick. All values are set in onResume. The edit screens are started with plain
 * startActivity and no result handling, so this screen has no other way to receive their changes.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.bean.User;
import com.torvavan.chezhen.others.util.UserUtils;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;

/**
 * 个人信息: the logged-in user's name, phone, head image, contact and address; the contact and
 * address rows open their edit screens.
 */
public class UserCenterInfoActivity extends Activity implements View.OnClickListener {

    private ImageView head_image;
    private TextView user_name, user_phone, user_contact, user_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_info);
        InitStatusBarUtil.InitStatus(findViewById(R.id.status_bar), this);
        head_image = (ImageView) findViewById(R.id.head_image);
        user_name = (TextView) findViewById(R.id.user_name);
        user_phone = (TextView) findViewById(R.id.user_phone);
        user_contact = (TextView) findViewById(R.id.user_contact);
        user_address = (TextView) findViewById(R.id.user_address);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.contact_area).setOnClickListener(this);
        findViewById(R.id.address_area).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so an edited contact or address shows at once.
        User user = UserUtils.getCurrentUser(this);
        // getCurrentUser's return is used with no null check, so a logged-in user is a
        // precondition of this screen.
        user_name.setText(user.getName());
        user_phone.setText(user.getPhone());
        user_contact.setText(user.getContact());
        user_address.setText(user.getAddress());
        // "" is the default for a missing key. In that case no image is loaded and head_image
        // keeps its layout picture.
        String url = PreferencesUtils.getString(this, "url", "");
        if (!url.equals("")) {
            // MyApp.options supplies the shared display settings for the loader.
            ImageLoader.getInstance().displayImage(url, head_image, MyApp.options);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.contact_area:
                startActivity(new Intent(this, ModifyContactActivity.class));
                break;
            case R.id.address_area:
                startActivity(new Intent(this, ModifyAdressActivity.class));
                break;
            // Only the three views registered in onCreate reach this method, so the default branch
            // does nothing.
            default:
                break;
        }
    }
}
