package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;

import com.velrevik.jiufang.R;

/**
 * The reward of an opened box: the 30 gold MineFragment reports for it.
 */
public class MineBoxDialogFragment extends SimpleDialogFragment {

    public MineBoxDialogFragment(Context context, int type, String from) {
        super(context, type, from);
    }

    @Override
    protected void bind() {
        setMessage(mContext.getString(R.string.box_reward));
    }

    @Override
    protected void onOk() {
        dismiss();
    }
}
