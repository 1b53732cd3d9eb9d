/*
 * Drives a one-button login. The click sends user/login with no parameters, and no state changes
 * outside its success callback. That callback writes preferences first, then the app-wide fields,
 * and starts MainActivity last, so the button can simply be pressed again when a request does not
 * succeed.
 */
package com.velrevik.jiufang.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.BaseActivity;
import com.velrevik.jiufang.http.OKGoUtils;
import com.velrevik.jiufang.http.StrCallBack;
import com.velrevik.jiufang.ui.MainActivity;
import com.velrevik.jiufang.util.ShareManager;

/**
 * One-tap login: user/login makes or finds this device's user. Its token, balance and mobile are
 * kept in the "user" preferences and in BaseApplication, then the main screen opens.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity sets its own layout, so getFragmentContentId returns 0.
        setContentView(getContentViewId());
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        OKGoUtils.excutePost(this, "user/login", new HttpParams(), 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                // Expects data.userinfo to hold token, money and mobile; Gson's get() returns null
                // for a missing key, and the getAsString call on it then throws.
                JsonObject data = new Gson().fromJson(response, JsonObject.class).getAsJsonObject("data");
                JsonObject userinfo = data.getAsJsonObject("userinfo");
                String money = userinfo.get("money").getAsString();
                String mobile = userinfo.get("mobile").getAsString();
                ShareManager sp = new ShareManager(LoginActivity.this, "user");
                sp.setShare("token", userinfo.get("token").getAsString());
                sp.setShare("money", money);
                sp.setShare("mobile", mobile);
                // Money and mobile are kept in memory as well as in the preferences written just
                // above.
                BaseApplication.money = money;
                BaseApplication.mobile = mobile;
                // Set after money and mobile, so once isLogin is true both are already filled in.
                BaseApplication.isLogin = true;
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish() drops the login screen, so going back from MainActivity does not return
                // here.
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
