package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;

import com.velrevik.jiufang.R;

/**
 * The new-user withdrawal when the balance holds the 0.3 yuan gift: the application is noted.
 */
public class NewUserApplyConfirmDialog extends SimpleDialogFragment {

    public NewUserApplyConfirmDialog(Context context, int type, String from) {
        super(context, type, from);
    }

    @Override
    protected void bind() {
        setMessage(mContext.getString(R.string.new_user_apply));
    }

    @Override
    protected void onOk() {
        dismiss();
    }
}
