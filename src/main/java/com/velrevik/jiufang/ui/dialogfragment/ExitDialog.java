package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;
import android.view.View;

import com.velrevik.jiufang.R;

/**
 * Asked on the back key: confirm closes the activity, cancel only the dialog.
 */
public class ExitDialog extends SimpleDialogFragment {

    public ExitDialog(Context context, int type, String from) {
        super(context, type, from);
    }

    @Override
    protected void bind() {
        setMessage(mContext.getString(R.string.exit_hint));
        tvCancel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onOk() {
        dismiss();
        requireActivity().finish();
    }
}
