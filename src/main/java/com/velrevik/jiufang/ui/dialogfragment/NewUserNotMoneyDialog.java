package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;

import com.velrevik.jiufang.R;

/**
 * The new-user withdrawal before the gift: the user's gold (passed as from) against the 3000 the
 * new-user gift needs.
 */
public class NewUserNotMoneyDialog extends SimpleDialogFragment {

    public NewUserNotMoneyDialog(Context context, int type, String gold) {
        super(context, type, gold);
    }

    @Override
    protected void bind() {
        setMessage(mContext.getString(R.string.new_user_gold, from));
    }

    @Override
    protected void onOk() {
        dismiss();
    }
}
