/*
 * Collects a mobile number and sends it to user/bind_mobile. A blank entry is stopped locally with
 * a toast. Only the success callback stores the number and closes the screen, so after a failed
 * request the typed number stays in the field.
 */
package com.velrevik.jiufang.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lzy.okgo.model.HttpParams;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.BaseActivity;
import com.velrevik.jiufang.http.OKGoUtils;
import com.velrevik.jiufang.http.StrCallBack;
import com.velrevik.jiufang.util.ShareManager;

/**
 * Binds a mobile number to the user (withdrawals need one): user/bind_mobile, then the number is
 * kept in the "user" preferences and BaseApplication and the screen closes.
 */
public class PhoneBindActivity extends BaseActivity {

    private EditText etMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        etMobile = findViewById(R.id.et_mobile);
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        // Final so the callback stores exactly the number that was sent, even if the field is
        // edited while the request runs.
        final String mobile = etMobile.getText().toString().trim();
        // Checked after trimming, so spaces alone count as empty; no format check is made here.
        if (mobile.isEmpty()) {
            Toast.makeText(this, R.string.mobile_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        HttpParams map = new HttpParams();
        map.put("mobile", mobile);
        OKGoUtils.excutePost(this, "user/bind_mobile", map, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                // Same preferences file and key that LoginActivity writes, so this replaces the
                // mobile stored at login.
                new ShareManager(PhoneBindActivity.this, "user").setShare("mobile", mobile);
                // Updated alongside the preference, so in-memory readers see the new number at
                // once.
                BaseApplication.mobile = mobile;
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected int getFragmentContentId() {
        // 0: the layout is set directly in onCreate, with no fragment container.
        return 0;
    }
}
