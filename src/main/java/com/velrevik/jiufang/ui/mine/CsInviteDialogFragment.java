package com.velrevik.jiufang.ui.mine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrevik.jiufang.ui.dialogfragment.SimpleDialogFragment;

/**
 * The invite share card: the user's avatar, name, invite code and share link. setData comes
 * before show(), so the values are kept and put into the views in bind().
 */
public class CsInviteDialogFragment extends SimpleDialogFragment {

    private String avatarUrl = "";
    private String username = "";
    private int shareCode;
    private String shareUrl = "";

    public CsInviteDialogFragment(Context context, int type, String from) {
        super(context, type, from);
    }

    public void setData(String avatarUrl, String username, int shareCode, String shareUrl) {
        this.avatarUrl = avatarUrl;
        this.username = username;
        this.shareCode = shareCode;
        this.shareUrl = shareUrl;
    }

    @Override
    protected void bind() {
        int size = (int) (64 * mContext.getResources().getDisplayMetrics().density);
        ImageView ivAvatar = new ImageView(mContext);
        ((ViewGroup) tvMessage.getParent()).addView(ivAvatar, 0, new ViewGroup.LayoutParams(size, size));
        Glide.with(mContext).load(avatarUrl).into(ivAvatar);
        setMessage(username + "\n我的邀请码：" + shareCode + "\n分享链接：" + shareUrl);
    }

    @Override
    protected void onOk() {
        dismiss();
    }
}
