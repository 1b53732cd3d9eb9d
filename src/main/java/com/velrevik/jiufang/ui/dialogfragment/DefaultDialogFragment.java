package com.velrevik.jiufang.ui.dialogfragment;

import android.content.Context;
import android.view.View;

import com.velrevik.jiufang.ui.MainActivity;

/**
 * The gold red pack. Its button hands on to the host's onDialogClick(); a TYPE_KIND1 dialog also
 * offers the tripled gold through MainActivity.openDoubleDialog().
 */
public class DefaultDialogFragment extends SimpleDialogFragment {

    public static final int TYPE_KIND1 = 1;
    public static final int TYPE_DOUBLE = 2;

    public interface Dialogclick {
        void onDialogClick();
    }

    public DefaultDialogFragment(Context context, int type, String from) {
        super(context, type, from);
    }

    /**
     * Called right after show(), before the view exists.
     */
    public void setGold(int gold) {
        setMessage("+" + gold + "金币");
    }

    @Override
    protected void bind() {
        tvOk.setText("领取");
        if (type == TYPE_KIND1) {
            tvCancel.setText("翻倍领取");
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCancelButton() {
        // Shown only for TYPE_KIND1, as the tripled-gold offer.
        dismiss();
        ((MainActivity) mContext).openDoubleDialog();
    }

    @Override
    protected void onOk() {
        ((Dialogclick) mContext).onDialogClick();
    }
}
