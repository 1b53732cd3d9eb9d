package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;

import com.velrevik.jiufang.R;

/**
 * Says the balance is too low for the chosen withdrawal. Its button hands over to the host.
 */
public class MoreGameDialog extends SimpleDialogFragment {

    public interface Dialogclick3 {
        void onDialogClick3();
    }

    private final Dialogclick3 click;

    public MoreGameDialog(Context context, int type, String from, Dialogclick3 click) {
        super(context, type, from);
        this.click = click;
    }

    @Override
    protected void bind() {
        setMessage(mContext.getString(R.string.money_not_enough));
        tvOk.setText(R.string.go_earn);
    }

    @Override
    protected void onOk() {
        click.onDialogClick3();
    }
}
