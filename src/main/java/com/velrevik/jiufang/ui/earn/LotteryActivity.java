/*
 * Runs the spin screen. On create it shows the count last stored under "lottery". Each tap of
 * btn_spin draws a random gold amount and reports it to activity/report. Only on success are the
 * server's finished count stored and the result shown, so a failed request leaves both unchanged.
 */
package com.velrevik.jiufang.ui.earn;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledActivity;
import com.velrevik.jiufang.http.OKGoUtils;
import com.velrevik.jiufang.http.StrCallBack;
import com.velrevik.jiufang.util.ShareManager;

/**
 * The lucky wheel of the mine tab's lottery task (60 plays). A spin draws 10 to 100 gold and
 * reports it as activity/report type "lottery"; the server's count is kept under "lottery" in the
 * "user" preferences, which the task card reads.
 */
public class LotteryActivity extends TitledActivity {

    private TextView tvResult;
    private ShareManager sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = new ShareManager(this, "user");
        tvResult = findViewById(R.id.tv_text);
        tvResult.setText(getString(R.string.lottery_count, sp.getShareInt("lottery")));
        findViewById(R.id.btn_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spin();
            }
        });
    }

    private void spin() {
        // Math.random() is in [0, 1), so times 91, truncated, gives 0 to 90 and gold 10 to 100.
        // For example, 0.5 gives 45.5, then 45, then 55 gold.
        final int gold = 10 + (int) (Math.random() * 91);
        HttpParams map = new HttpParams();
        map.put("type", "lottery");
        map.put("gold", gold);
        OKGoUtils.excutePost(this, "activity/report", map, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                // The count comes from data.finish in the server response, not from counting spins
                // locally.
                JsonObject data = new Gson().fromJson(response, JsonObject.class).getAsJsonObject("data");
                int finish = data.get("finish").getAsInt();
                // Stored as a string built by concatenation, replacing the previous count.
                sp.setShare("lottery", "" + finish);
                // Shows the drawn gold with the new count; gold is final so this callback can read
                // it after the request returns.
                tvResult.setText(getString(R.string.lottery_result, gold, finish));
            }
        });
    }

    @Override
    protected int getTitleId() {
        return R.string.lottery_title;
    }

    @Override
    protected int getContentViewId() {
        // Replaces TitledActivity's layout. It must still hold tv_title and tv_back for the base,
        // tv_text for the result and btn_spin for the spin.
        return R.layout.activity_lottery;
    }
}
