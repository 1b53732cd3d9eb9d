/*
 * The sign-in red pack: bind() sets its fixed message before the base class shows it, and the ok
 * button only closes the dialog.
 */
package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;

/**
 * The sign-in red pack; its button closes it.
 */
public class HongBaoyuDialog extends SimpleDialogFragment {

    public HongBaoyuDialog(Context context, int type, String from) {
        super(context, type, from);
    }

    @Override
    protected void bind() {
        setMessage("签到红包");
    }

    @Override
    protected void onOk() {
        dismiss();
    }
}
