/*
 * Asks for a friend's invite code and posts it to user/bind_invite. Only the success callback
 * marks the user invited, shows a confirmation and closes the dialog. Without a success the dialog
 * stays open for another try.
 */
package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.model.HttpParams;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.http.OKGoUtils;
import com.velrevik.jiufang.http.StrCallBack;

/**
 * Binds the user to the friend whose invite code is typed in (user/bind_invite). An empty code is
 * refused; a refused bind leaves the dialog open.
 */
public class InviteCodeDialog extends SimpleDialogFragment {

    public InviteCodeDialog(Context context, int type, String from) {
        super(context, type, from);
    }

    @Override
    protected void bind() {
        setMessage(mContext.getString(R.string.invite_code_title));
        // Shows the shared layout's input field for the code, with its hint.
        etInput.setVisibility(View.VISIBLE);
        etInput.setHint(R.string.invite_code_hint);
    }

    @Override
    protected void onOk() {
        // Trimmed, so a code of only spaces counts as empty.
        String code = etInput.getText().toString().trim();
        if (code.isEmpty()) {
            // The hint text is reused as the error toast; the dialog stays open.
            Toast.makeText(mContext, R.string.invite_code_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        HttpParams map = new HttpParams();
        map.put("code", code);
        OKGoUtils.excutePost(mContext, "user/bind_invite", map, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                // App-wide flag that the user is now invited; it is set only on this success path.
                BaseApplication.isInvited2 = 1;
                Toast.makeText(mContext, R.string.invite_bound, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
