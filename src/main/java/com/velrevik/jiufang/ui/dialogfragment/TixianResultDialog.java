package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;

import com.velrevik.jiufang.R;

/**
 * Shown on return from a withdrawal video: the amount withdrawn. Its button hands over to the host.
 */
public class TixianResultDialog extends SimpleDialogFragment {

    public interface Dialogclick {
        void onDialogClick();
    }

    private final Dialogclick click;

    public TixianResultDialog(Context context, int type, String from, Dialogclick click) {
        super(context, type, from);
        this.click = click;
    }

    /**
     * Called right after show(); the message waits for the view when it does not exist yet.
     */
    public void setMoney(String money) {
        setMessage(mContext.getString(R.string.tixian_result, money));
    }

    @Override
    protected void bind() {
        tvOk.setText(R.string.got_it);
    }

    @Override
    protected void onOk() {
        click.onDialogClick();
    }
}
