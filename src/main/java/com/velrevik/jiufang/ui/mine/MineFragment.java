/*
 * Renders the signed-in user's account screen (profile, balance, coupon card, daily task progress
 * and withdrawal choices) and runs withdrawals through two confirmation dialogs followed by a
 * reward video. On each onResume, refreshUI calls loadAd, which asynchronously caches one reward
 * ad in mttRewardVideoAd, and requestData, which chains user/index, transfer/info and
 * dividend/index to fill the views, the adapter list and the invite-share fields. The cached ad is
 * single-use: every path that shows it sets the field to null, so another can be shown only after
 * loadAd runs again. videoType tells onAdClose whether the video came from the box icon, and
 * isVideoBack, set only when a transfer request succeeds, makes the next onStart show the result
 * dialog. Task counts kept in the "user" ShareManager store decide whether view1 and view2 or only
 * view3 is visible.
 */
package com.velrevik.jiufang.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.Constant;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.BaseFragment;
import com.velrevik.jiufang.http.OKGoUtils;
import com.velrevik.jiufang.http.StrCallBack;
import com.velrevik.jiufang.http.UB;
import com.velrevik.jiufang.pojo.UserInfo;
import com.velrevik.jiufang.ui.MainActivity;
import com.velrevik.jiufang.ui.dialogfragment.DefaultDialogFragment;
import com.velrevik.jiufang.ui.dialogfragment.ExitDialog;
import com.velrevik.jiufang.ui.dialogfragment.InviteCodeDialog;
import com.velrevik.jiufang.ui.dialogfragment.MineBoxDialogFragment;
import com.velrevik.jiufang.ui.dialogfragment.MoreGameDialog;
import com.velrevik.jiufang.ui.dialogfragment.NewUserApplyConfirmDialog;
import com.velrevik.jiufang.ui.dialogfragment.NewUserNotMoneyDialog;
import com.velrevik.jiufang.ui.dialogfragment.TixianResultDialog;
import com.velrevik.jiufang.ui.earn.LotteryActivity;
import com.velrevik.jiufang.ui.note.MoneyDetailActivity;
import com.velrevik.jiufang.util.GridSpacingItemDecoration;
import com.velrevik.jiufang.util.ShareManager;
import com.velrevik.jiufang.util.TTAdManagerHolder;
import com.velrevik.jiufang.util.TToast;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Implements the two dialog callback interfaces so that MoreGameDialog and TixianResultDialog,
 * which both receive this fragment, can ask it to dismiss them.
 */
public class MineFragment extends BaseFragment  implements MoreGameDialog.Dialogclick3, TixianResultDialog.Dialogclick  {
    /**
     * Amount withdrawn by tvTransfer1; transferReq compares against it by exact equality, which
     * works because the click handler passes this same field.
     */
    private double t1 = 1.0;
    /**
     * Default request type in transferReq; a successful video() for this type stores
     * "tixian1"="1", and transferReq then refuses this type with a once-a-day toast.
     */
    private int t1Type = 5;

    /**
     * Installed on the root view by refreshUI, which also makes that view focusable and focused,
     * because a View only receives key events while it holds focus.
     */
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacting only to ACTION_DOWN makes one press of back, which sends both a down and an
            // up event, open a single ExitDialog; returning true consumes the event so nothing
            // else handles that back press.
            if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction ()== KeyEvent.ACTION_DOWN){
                new ExitDialog(mActivity,1,"day").show(mActivity.getSupportFragmentManager(),"6");
                return true;
            }
            return false;
        }
    };
    /**
     * All views are looked up in initView; init and refreshUI dereference them, so they rely on
     * initView having run first.
     */
    private TextView tvName,tvAccountNum,tvDetail,tvTransfer1,tvTransfer2,tvTransfer3,tvDoJob1,tvDoJob2,tvFinish1,tvFinish2,tvFinish3,tvInvite3;
    private TextView tvTransfer4,tv4Tip,tvNoteTip;
    private ImageView ivAvatar,iv_tixian;
    /**
     * view1, view2 and view3 are always toggled as a set: either view1 and view2 visible (view1
     * hidden under ABTest) with view3 gone, or only view3 visible.
     */
    private View viewCoupon,viewProfile,viewQuestion,viewInvite,viewMore,view1,view2,view3;
    private TextView tvCoupon;
    /**
     * Boxes opened today, restored from the "box" key in init and overwritten with the server's
     * finish count in onAdClose; the box icon works only while box is below box_total, so with 30
     * it stops at the thirtieth box.
     */
    int box=0;
    int box_total=30;
    /**
     * Placeholder dialog shown during the 2-second wait before a box video; the handler's message
     * dismisses it just before the ad plays.
     */
    android.app.AlertDialog boxDialog;
    private ImageView ivBox;
    private RecyclerView recyclerView;
    private MineTixianAdapter adapter;
    /**
     * Backing list shared with the adapter; the transfer/info callback clears and refills this
     * same instance and then notifies the adapter, so the adapter never needs replacing.
     */
    private ArrayList<Type_list> lists;
    private MoreGameDialog moreGameDialog;
    /**
     * Kept so logout() can tell whether its confirmation is already on screen and avoid stacking a
     * second one.
     */
    private AlertDialog confirmDialog;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread; message
     * 1 is posted only by the box icon, 2000 ms after its placeholder dialog appears.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The ad is checked again here because, during the wait, another path may have shown
            // it and set the field to null.
            if (msg.what == 1&&mttRewardVideoAd!=null) {
                boxDialog.dismiss();
                // Set before showing so onAdClose knows this play came from the box and posts the
                // box report.
                videoType=1;
                mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                // Clearing the field makes every other entry point treat the ad as unavailable
                // until loadAd delivers a new one.
                mttRewardVideoAd = null;
            }
        }
    };

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Withdrawal amount as text, written by transferReq and newTixianRequest before any request is
     * made and handed to the result dialog in onStart, e.g. 20.0 becomes "20.0".
     */
    private String mon="1";
    /**
     * True only between a successful transfer response and the next onStart, which resets it and
     * shows the result dialog once.
     */
    private boolean isVideoBack=false;
    long couponExpireTime = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Runs on every return to this screen, so profile, balance and task counts are reloaded each
     * time, and a fresh ad is requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineFragment");
        // Passing false means that a logged-out user is redirected through switchFragment instead
        // of MainActivity.sel4.
        refreshUI(false);
    }


    /**
     * For a logged-in user, installs the back handler, reloads ad and server data and redraws task
     * progress from the stored counts; otherwise it leaves this screen, taking the sel4 path when
     * called from logout (changeTab true) and switchFragment otherwise.
     */
    private void refreshUI(boolean changeTab) {
        if(BaseApplication.isLogin){
            // setFocusableInTouchMode is needed before requestFocus can succeed in touch mode;
            // without focus, backListener never sees the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(backListener);
            loadAd();
            requestData();
            // Re-created here so that counts written since the last visit are read; "lottery" is
            // only read in this fragment, never written.
            sp = new ShareManager(mActivity, "user");
            int v1=sp.getShareInt("watch_video");
            int v2=sp.getShareInt("lottery");
            initTask1(v1);
            initTask2(v2);
            // Thresholds mean "task complete": watch_video above 9 is 10/10 and lottery above 59
            // is 60/60. For example v1=10, v2=60 shows only view3, while v1=10, v2=59 still shows
            // the task panels.
            if(v1>9&&v2>59){
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
            }else{
                // Under ABTest the video task panel stays hidden even while unfinished.
                if(BaseApplication.ABTest){
                    view1.setVisibility(View.GONE);
                }else {
                    view1.setVisibility(View.VISIBLE);
                }
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
            }
        }else {
            // Logout passes true and goes through MainActivity.sel4; every other caller passes
            // false and uses switchFragment, which calls sel(4).
            if(changeTab){
                ((MainActivity)mActivity).sel4();
            }else {
                switchFragment();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    ShareManager sp;
    /**
     * Creates the ad loader used by loadAd, restores the stored counters and wires every click
     * handler that does not depend on server data.
     */
    @Override
    protected void init(View view) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        // Must be assigned before initTask1 and initTask2, which read the same store through this
        // field.
        sp = new ShareManager(mActivity, "user");

        int v1=sp.getShareInt("watch_video");
        int v2=sp.getShareInt("lottery");
        // Restores the box count so the daily limit holds across fragment re-creation before any
        // new box report arrives.
        box= sp.getShareInt("box");
        initTask1(v1);
        initTask2(v2);
        // Applies the same visibility rule that initTask1 has just applied, using the same two
        // stored counts.
        if(v1>9&&v2>59){
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
        }else{
            if(BaseApplication.ABTest){
                view1.setVisibility(View.GONE);
            }else {
                view1.setVisibility(View.VISIBLE);
            }
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
        }

        // The three amount buttons pass t1, 20.0 and 30.0; transferReq maps these to request types
        // t1Type, 2 and 3.
        tvTransfer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferReq(t1);
            }
        });

        tvTransfer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferReq(20.0);
            }
        });

        tvTransfer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferReq(30.0);
            }
        });

        // New-user gift button: switches to the invite panel, then opens the apply dialog when the
        // global balance is at least 0.3, else the not-enough dialog.
        tvTransfer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
                // BaseApplication.money is a string and must parse as a number; "0.3" passes this
                // check, "0.29" does not.
                if(Double.valueOf(BaseApplication.money)>=0.3){
                    NewUserApplyConfirmDialog fragment = new NewUserApplyConfirmDialog(mActivity, 1, "apply_confirm");
                    fragment.show(mActivity.getSupportFragmentManager(), "39");
                }else {
                    // gold is the device gold count from the last user/index response, still 0 if
                    // that response has not arrived.
                    NewUserNotMoneyDialog fragment = new NewUserNotMoneyDialog(mActivity, 1, gold+"");
                    fragment.show(mActivity.getSupportFragmentManager(), "37");
                }
            }
        });

        viewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ProfileActivity.class);
                // Request code 1; on return, onResume refreshes and reloads user/index, so an
                // edited name or avatar shows up.
                startActivityForResult(intent, 1);
            }
        });

        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MoreActivity.class);
                startActivity(intent);
            }
        });

        viewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, QuestionActivity.class);
                startActivity(intent);
            }
        });

        viewInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isInvited2 equal to 0 means no invite code is bound yet; any other value only
                // shows a toast.
                if(BaseApplication.isInvited2==0){
                    InviteCodeDialog fragment = new InviteCodeDialog(mActivity,71, "1");
                    fragment.show(mActivity.getSupportFragmentManager(),"37");
                }else {
                    Toast.makeText(mActivity, "已经绑定", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MoneyDetailActivity.class);
                startActivity(intent);
            }
        });
        // Box flow: under the daily cap and with a loaded ad, shows a placeholder dialog and posts
        // message 1 for 2 seconds later, when the handler plays the video; with no loaded ad the
        // click does nothing.
        ivBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(box<box_total){
                    if(mttRewardVideoAd!=null) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity, R.style.AlertDialogStyle);
                        //创建Dialog,Activity的Dialog
                        boxDialog = builder.create();
                        // A transparent window background leaves only the inflated box layout
                        // visible.
                        boxDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        View view = View.inflate(mActivity, R.layout.dialog_mine_box, null);
                        boxDialog.setView(view);
                        boxDialog.show();
                        handler.sendEmptyMessageDelayed(1, 2000);
                    }
                }else {
                    Toast.makeText(mActivity, "今日次数已用完，明天再来吧！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Under ABTest the box icon is hidden, so its click handler cannot be reached.
        if(BaseApplication.ABTest){
            ivBox.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view field and applies the check-mode visibility rule; init dereferences these
     * fields, so this must run before it.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerview);
        view1 = view.findViewById(R.id.view_mine_view1);
        view2 = view.findViewById(R.id.view_mine_view2);
        view3 = view.findViewById(R.id.view_mine_view3);
        tvInvite3 = view.findViewById(R.id.tv_mine_dojob3);
        iv_tixian = view.findViewById(R.id.iv_tixian);
        tvFinish3 = view.findViewById(R.id.tv_mine_finish3);

        viewCoupon = view.findViewById(R.id.view_coupon);
        tvCoupon = view.findViewById(R.id.tv_coupon);
        viewProfile = view.findViewById(R.id.view_mine_profile);
        tvNoteTip= view.findViewById(R.id.tv_mine_note_tip);
        ivAvatar = view.findViewById(R.id.iv_mine_avatar);
        tvName = view.findViewById(R.id.tv_mine_name);
        tvAccountNum = view.findViewById(R.id.tv_mine_account);
        tvDetail = view.findViewById(R.id.tv_mine_detail);
        tvTransfer1= view.findViewById(R.id.tv_mine_transfer1);
        tvTransfer2 = view.findViewById(R.id.tv_mine_transfer2);
        tvTransfer3 = view.findViewById(R.id.tv_mine_transfer3);
        tvDoJob1 = view.findViewById(R.id.tv_mine_dojob1);
        tvDoJob2 = view.findViewById(R.id.tv_mine_dojob2);
        tvFinish1 = view.findViewById(R.id.tv_mine_finish1);
        tvFinish2 = view.findViewById(R.id.tv_mine_finish2);
        viewMore = view.findViewById(R.id.view_mine_more);
        viewQuestion = view.findViewById(R.id.view_mine_question);
        viewInvite = view.findViewById(R.id.view_mine_invite);
        // Kept local because only its logout click listener needs it.
        View viewLogout = view.findViewById(R.id.view_mine_logout);
        tvTransfer4 = view.findViewById(R.id.tv_mine_transfer4);
        tv4Tip = view.findViewById(R.id.tv_mine_t4_tip);

        ivBox = view.findViewById(R.id.iv_box);

        View groupBalance = view.findViewById(R.id.groupBalance);
        View groupChooseWithdraw1 = view.findViewById(R.id.groupChooseWithdraw1);
        View groupChooseWithdraw2 = view.findViewById(R.id.groupChooseWithdraw2);
        // Aliases give the recycler view and coupon card the same group naming as the layout
        // groups so the two visibility blocks below list all six uniformly.
        View groupRecyclerview = recyclerView;
        View groupWithdrawTask = view.findViewById(R.id.groupWithdrawTask);
        View groupCoupon = viewCoupon;
        // In check mode on this one channel all six balance and withdrawal sections are hidden;
        // the equals call is reached only when isCheckMode is true, so CHANNEL must be non-null in
        // that case.
        if (BaseApplication.isCheckMode&& BaseApplication.CHANNEL.equals("and-xiaomi-8")) {
            groupBalance.setVisibility(View.GONE);
            groupChooseWithdraw1.setVisibility(View.GONE);
            groupChooseWithdraw2.setVisibility(View.GONE);
            groupRecyclerview.setVisibility(View.GONE);
            groupWithdrawTask.setVisibility(View.GONE);
            groupCoupon.setVisibility(View.GONE);
        } else {
            groupBalance.setVisibility(View.VISIBLE);
            groupChooseWithdraw1.setVisibility(View.VISIBLE);
            groupChooseWithdraw2.setVisibility(View.VISIBLE);
            groupRecyclerview.setVisibility(View.VISIBLE);
            groupWithdrawTask.setVisibility(View.VISIBLE);
            groupCoupon.setVisibility(View.VISIBLE);
        }

        lists=new ArrayList<>();
        // The adapter receives this fragment; chooseItem and isFinish, which newTixianRequest
        // depends on, are set only through the public setTixianTips.
        adapter = new MineTixianAdapter(mActivity,lists,this);
        // Four-column grid, matched by the spacing decoration's span count of 4 with 20 as spacing
        // and false as its last argument.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        viewLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        iv_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under ABTest this button only shows a not-enough-money toast and never starts a
                // withdrawal.
                if(BaseApplication.ABTest){
                    Toast.makeText(mActivity, "金额不足！", Toast.LENGTH_SHORT).show();
                }else {
                    newTixianRequest();
                }

            }
        });
        tvFinish3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the nickname, share URL, avatar and code filled by the dividend/index
                // response; before it arrives they are the defaults declared above requestData,
                // such as an empty URL and code 0.
                CsInviteDialogFragment dialog = new CsInviteDialogFragment(mActivity,1, "成语");
                dialog.setData(avatarUrl,username,shareCode,shareUrl);
                dialog.show(mActivity.getSupportFragmentManager(),"68");
            }
        });
    }

    /**
     * Opens a logout confirmation unless one is already showing; the positive button clears the
     * global login state and the stored token, money and mobile, then refreshUI(true) sees isLogin
     * false and leaves this screen.
     */
    private void logout() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.logout_hint))
                .setPositiveButton(getString(R.string.ok_fine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Global flags are cleared along with the stored values so that refreshUI
                        // and any later read of the store agree that the user is logged out.
                        BaseApplication.isLogin = false;
                        BaseApplication.money = "0";
                        BaseApplication.mobile = "";
                        ShareManager spUser = new ShareManager(requireContext(), "user");
                        spUser.setShare("money", "0");
                        spUser.setShare("token", "");
                        spUser.setShare("mobile", "");
                        Toast.makeText(getContext(), "退出", Toast.LENGTH_SHORT).show();
                        // Must follow the isLogin reset; refreshUI checks that flag to choose the
                        // redirect branch.
                        refreshUI(true);
                    }
                }).setNegativeButton(getString(R.string.cancel), null)
                .create();
        confirmDialog.show();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Draws the video-watch task from a count out of 10 and re-applies the panel rule; when
     * unfinished, its button plays the cached ad and reports the watch, and the server's returned
     * count is stored and fed back into this method.
     */
    private void initTask1(int finish) {
        if(finish>9){
            tvDoJob1.setText("观看激励视频次数(10/10)");
            tvFinish1.setText("已完成");
            // Removing the listener stops a finished task from playing more videos.
            tvFinish1.setOnClickListener(null);
        }else {
            // For example finish=3 shows "(3/10)" with the go button active.
            tvDoJob1.setText("观看激励视频次数("+finish+"/10)");
            tvFinish1.setText("去完成");
            tvFinish1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mttRewardVideoAd != null) {
                        // Shown and cleared before the report is sent; videoType 0 keeps onAdClose
                        // from posting a box report for this video.
                        mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                        videoType=0;
                        HttpParams map = new HttpParams();
                        map.put("type", "watch_video");
                        map.put("gold", 0);
                        // Sends gold 0; the server's finish count is stored and becomes the new
                        // count, so reaching 10 turns this button into the finished state.
                        OKGoUtils.excutePost(mActivity, "activity/report", map, 1, new StrCallBack() {
                            @Override
                            public void requestOk(String response) {
                                JsonObject post = new Gson().fromJson(response, JsonObject.class);
                                JsonObject data = post.getAsJsonObject("data");
                                int finish=data.get("finish").getAsInt();
                                sp.setShare("watch_video",""+finish);
                                initTask1(finish);
                            }
                        });
                    } else {
                        Toast.makeText(mActivity, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Both counts are re-read from the store so that the panel rule uses the same values as
        // refreshUI and init, including a lottery count changed elsewhere.
        int v1=sp.getShareInt("watch_video");
        int v2=sp.getShareInt("lottery");
        if(v1>9&&v2>59){
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
        }else{
            if(BaseApplication.ABTest){
                view1.setVisibility(View.GONE);
            }else {
                view1.setVisibility(View.VISIBLE);
            }
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
        }
    }
    /**
     * Same pattern as initTask1 with a cap of 60 and no panel rule; its button only opens
     * LotteryActivity, so the count changes only when re-read, e.g. finish=60 shows "(60/60)" and
     * removes the listener.
     */
    private void initTask2(int finish) {
        if(finish>59){
            tvDoJob2.setText("玩幸运转盘次数(60/60)");
            tvFinish2.setText("已完成");
            tvFinish2.setOnClickListener(null);
        }else {
            tvDoJob2.setText("玩幸运转盘次数("+finish+"/60)");
            tvFinish2.setText("去完成");
            tvFinish2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity, LotteryActivity.class));
                }
            });
        }
    }

    /**
     * Legacy fixed-amount withdrawal: maps the amount to a request type, then checks balance,
     * bound phone and the daily flag before the two confirmation dialogs lead to video().
     */
    private void transferReq(double money){
        mon=""+money;
        double balance=Double.valueOf(BaseApplication.money);
        String phone = sp.getShare("mobile");
        // rtype starts as t1Type and is changed only for 20.0 (type 2) or 30.0 (type 3); any other
        // amount, including t1, keeps t1Type.
        int rtype=t1Type;
        if(money==t1){
        }else  if(money==20.0){
            rtype=2;
        }else  if(money==30.0){
            rtype=3;
        }
        // Not enough balance opens MoreGameDialog instead; e.g. balance 15.5 with money 20.0 takes
        // this branch.
        if(balance<money){
            moreGameDialog = new MoreGameDialog(mActivity, 1, "tixian",MineFragment.this);
            moreGameDialog.show(mActivity.getSupportFragmentManager(), "8");
        }else {
            // A withdrawal needs a stored mobile number; with an empty one the user is sent to
            // bind a phone and no dialog opens.
            if (phone.isEmpty()) {
                startActivity(new Intent(mActivity, PhoneBindActivity.class));
            } else {
                // Only the t1Type withdrawal is limited to once a day; types 2 and 3 skip this
                // flag.
                if(rtype==t1Type&&sp.getShare("tixian1").equals("1")){
                    Toast.makeText(mActivity, "今日你已提现过啦，明天再来！", Toast.LENGTH_SHORT).show();
                }else {
                    // First dialog shows the amount; its ok button opens a second dialog whose ok
                    // button calls video() with the chosen type.
                    final android.app.AlertDialog dialog3 = new android.app.AlertDialog.Builder(mActivity).create();
                    View view2 = View.inflate(mActivity, R.layout.dialog_tixian_first, null);
                    dialog3.setView(view2);
                    dialog3.show();
                    TextView tv_ok = view2.findViewById(R.id.tv_ok);
                    TextView tv_no = view2.findViewById(R.id.tv_no);
                    TextView tvMon = view2.findViewById(R.id.tv_mon);
                    tvMon.setText(money + "元");

                    tv_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog3.dismiss();
                        }
                    });
                    // Copied to a final local so the anonymous listeners can capture it.
                    final int finalRtype = rtype;
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog3.dismiss();
                            final android.app.AlertDialog dialog2 = new android.app.AlertDialog.Builder(mActivity).create();
                            View view2 = View.inflate(mActivity, R.layout.dialog_tixian, null);
                            dialog2.setView(view2);
                            dialog2.show();
                            TextView tv_ok = view2.findViewById(R.id.dialog_tixian_go);
                            TextView tv_no = view2.findViewById(R.id.dialog_tixian_cancel);
                            tv_no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog2.dismiss();
                                }
                            });
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog2.dismiss();
                                    mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
                                    video(finalRtype);
                                }
                            });
                        }
                    });
                }
            }
        }
    }
    /**
     * When the fragment starts again after a successful transfer, as after the full-screen video,
     * shows the result dialog once with the stored amount and loads a new ad, since the old one
     * was consumed.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(isVideoBack){
            isVideoBack=false;
            resultDialog = new TixianResultDialog(mActivity, 1,"tixian",MineFragment.this);
            resultDialog.show(mActivity.getSupportFragmentManager(), "8");
            // Called after show, so the dialog receives the amount once it is on screen.
            resultDialog.setMoney(mon);
            loadAd();
        }

    }

    /**
     * Sends the transfer/create request and plays the cached ad at once, so the response may
     * arrive while the video is still running; with no loaded ad only a toast appears and no
     * request is sent.
     */
    private void video(int rtype) {
        if (mttRewardVideoAd != null) {
            videoType=0;
            HttpParams map = new HttpParams();
            map.put("type", rtype);
            OKGoUtils.excuteGet(mActivity, "transfer/create" , map, 1, new StrCallBack() {
                @Override
                public void requestOk(String response) {
                    JsonObject post = new Gson().fromJson(response, JsonObject.class);
                    JsonObject data = post.getAsJsonObject("data");
                    // Set only on success; if this response comes after onStart has already run,
                    // the result dialog waits for the following onStart.
                    isVideoBack = true;
                    // The response money is taken as the new balance and written to both the store
                    // and the global so later balance checks use it.
                    double money=data.get("money").getAsDouble();
                    sp.setShare("money", ""+money );
                    BaseApplication.money=""+money;
                    // Under ABTest the balance label always reads 0 while the stored value is
                    // still updated.
                    if(BaseApplication.ABTest){
                        tvAccountNum.setText("0");
                    }else {
                        tvAccountNum.setText(""+money);
                    }

                    // Marks the once-a-day flag that transferReq checks for t1Type.
                    if(rtype==t1Type){
                        sp.setShare("tixian1", "1");
                    }
                }
            });
            mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        } else {
            Toast.makeText(mActivity, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Invite count and share fields, filled by the nested responses in requestData and read by
     * setTixianTips and the invite dialog.
     */
    private int inviteNum = 0;
    int gold=0;
    private String username="我的财神";
    private String shareUrl="";
    private String avatarUrl="";
    private int shareCode=0;
    /**
     * Loads user/index; its callback fills the coupon card, profile, balance and day counter, may
     * claim the new-user gift, then starts transfer/info and dividend/index, so those two requests
     * always follow a successful user/index.
     */
    private void requestData() {
        HttpParams map = new HttpParams();
        map.put("channel", BaseApplication.CHANNEL);
        OKGoUtils.excuteGet(mActivity, "user/index", map, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                Gson gson = new Gson();
                JsonObject post = gson.fromJson(response, JsonObject.class);
                JsonObject data = post.getAsJsonObject("data");
                // An expiry time in seconds, compared with the current time divided by 1000; zero
                // or negative is treated like no coupon.
                long coupon_expire_time=data.get("coupon_expire_time").getAsLong();
                if(coupon_expire_time>0){
                    long cha = coupon_expire_time - System.currentTimeMillis() / 1000;
                    // The valid branch clears the click listener. Only an expired or missing coupon
                    // makes the card open tab 4.
                    if (cha > 0) {
                        // Remaining whole days plus one, so 90000 s left gives 90000/86400 = 1,
                        // shown as 2 days, and even 1 second left shows 1 day.
                        int day = (int) (cha / (24 * 3600L) + 1);
                        viewCoupon.setOnClickListener(null);
                        viewCoupon.setBackgroundResource(R.drawable.bg_mine_hongbao);
                        tvCoupon.setText("还有" + day + "天过期");
                    } else {
                        viewCoupon.setBackgroundResource(R.drawable.bg_mine_hongbao_un);
                        tvCoupon.setText("");
                        viewCoupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((MainActivity)mActivity).sel(4);
                            }
                        });
                    }
                }else {
                    viewCoupon.setBackgroundResource(R.drawable.bg_mine_hongbao_un);
                    tvCoupon.setText("");
                    viewCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity)mActivity).sel(4);
                        }
                    });
                }
                JsonObject userinfo = data.getAsJsonObject("userinfo");
                UserInfo userInfo = gson.fromJson(userinfo, UserInfo.class);

                // Cached globally; 0 lets the gift be claimed below, and 0 or 1 keeps the gift
                // button visible.
                BaseApplication.isNewGift2=userInfo.getNew_gift();

                Glide.with(mActivity).load(userInfo.getAvatar()).into(ivAvatar);
                tvName.setText(userInfo.getNickname());
                if(BaseApplication.ABTest){
                    tvAccountNum.setText("0");
                }else {
                    tvAccountNum.setText(userInfo.getMoney());
                }

                // Writes token, money and mobile to the store so transferReq and later launches
                // read the same values held in BaseApplication.
                ShareManager spUser = new ShareManager(mActivity, "user");
                spUser.setShare("token", userInfo.getToken());
                spUser.setShare("money", userInfo.getMoney());
                spUser.setShare("mobile", userInfo.getMobile());

                BaseApplication.isLogin = true;
                BaseApplication.money = userInfo.getMoney();
                BaseApplication.mobile = userInfo.getMobile();

                //新人奖
                JsonObject device = data.getAsJsonObject("device");
                gold = device.get("gold").getAsInt();
                long createTime = userInfo.getCreatetime();

                //记一笔天数
                int day= (int) (((System.currentTimeMillis()/1000)-createTime)/(24*3600)+1);
                tvNoteTip.setText("今天是你记账的第"+day+"天");

                if(!BaseApplication.ABTest){
                    // Claims the gift automatically when it is unclaimed and the device gold is at
                    // least 3000; on success the balance is set locally to 0.3 without reading the
                    // response.
                    if(BaseApplication.isNewGift2==0&&gold>2999){
                        HttpParams map = new HttpParams();
                        OKGoUtils.excutePost(mActivity, "user/new_gift", map, 1, new StrCallBack() {
                            @Override
                            public void requestOk(String response) {
                                spUser.setShare("money", "0.3");
                                BaseApplication.money="0.3";
                                tvAccountNum.setText("0.3");
                            }
                        } );
                    }
                }

                // Any other gift state hides both the gift button and its tip.
                if(BaseApplication.isNewGift2==0||BaseApplication.isNewGift2==1){
                    tvTransfer4.setVisibility(View.VISIBLE);
                    tv4Tip.setVisibility(View.VISIBLE);
                }else {
                    tvTransfer4.setVisibility(View.GONE);
                    tv4Tip.setVisibility(View.GONE);
                }

                // Empty parameters, shared by the transfer/info and dividend/index requests below.
                HttpParams map = new HttpParams();
                OKGoUtils.excuteGet(mActivity, "transfer/info", map, 1, new StrCallBack() {
                    @Override
                    public void requestOk(String response) {
                        Gson gson = new Gson();
                        JsonObject post = gson.fromJson(response, JsonObject.class);
                        JsonObject data = post.getAsJsonObject("data");
                        TranInfo tranInfo= gson.fromJson(data, TranInfo.class);
                        ArrayList<Type_list> type_lists = tranInfo.getType_list();
                        // Only types with times above 0 are kept; a null or empty list leaves the
                        // previous items in place.
                        if(type_lists!=null&&type_lists.size()>0){
                            lists.clear();
                            for (int i = 0; i < type_lists.size(); i++) {
                                if(type_lists.get(i).getTimes()>0){
                                    lists.add(type_lists.get(i));
                                }
                            }
                        }

                        // Counts finished invites; setTixianTips compares this count with each
                        // item's need_invite, and a missing list resets it to 0.
                        ArrayList<Invite_list> invite_list = tranInfo.getInvite_list();
                        if(invite_list!=null&&invite_list.size()>0){
                            inviteNum=0;
                            for (int i = 0; i < invite_list.size(); i++) {
                                if(invite_list.get(i).getIs_finish()==1) inviteNum++;
                            }
                        }else {
                            inviteNum=0;
                        }
                        adapter.setDakaInvite(0,inviteNum);
                        adapter.notifyDataSetChanged();
                    }
                });

                OKGoUtils.excutePost(mActivity, "dividend/index", map, 1, new StrCallBack() {
                    @Override
                    public void requestOk(String response) {
                        Gson gson = new Gson();
                        JsonObject post = gson.fromJson(response, JsonObject.class);
                        JsonObject dataJson = post.getAsJsonObject("data");
                        // The parsed object is only checked for null; the share fields are read
                        // from the raw "user" object.
                        DIndex data1= gson.fromJson(dataJson, DIndex.class);
                        if(data1!=null){
                            JsonObject userJSon = dataJson.getAsJsonObject("user");
                            if(userJSon!=null){
                                username=userJSon.get("nickname").getAsString();
                                shareUrl=userJSon.get("share_url").getAsString();
                                avatarUrl=userJSon.get("avatar").getAsString();
                                shareCode=userJSon.get("code").getAsInt();
                            }
                        }
                    }
                });

            }
        });
    }
    /**
     * 1 while a box video plays, 0 for every other video; onAdClose reads it to decide whether to
     * post the box report.
     */
    private int videoType=0;
    /**
     * Builds a vertical reward slot and loads it asynchronously; the ad lands in mttRewardVideoAd
     * in onRewardVideoAdLoad, replacing any ad already held.
     */
    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_REWARD_ID)
                .setSupportDeepLink(true)
                .setDownloadType(0)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                UB.uploadView(mActivity, Constant.AD_REWARD_ID, "我的-激励", 0, 0, code);

                TToast.show(mActivity, message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                TToast.show(mActivity, "rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TToast.show(mActivity, "rewardVideoAd loaded");
                // The interaction and download listeners are attached before any caller can show
                // this ad, so every show and close is observed.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Every show posts dividend/report with type 5, whichever path started the
                        // video; the response is ignored.
                        HttpParams map = new HttpParams();
                        map.put("type", 5);
                        OKGoUtils.excutePost(mActivity, "dividend/report", map, 1, new StrCallBack() {
                            @Override
                            public void requestOk(String response) {
                            }
                        } );
                        TToast.show(mActivity, "rewardVideoAd show");

                        UB.uploadView(mActivity, Constant.AD_REWARD_ID, "我的-激励", 1, 1, 0, "" + ad.getMediaExtraInfo().get("request_id"));


                    }
                    @Override
                    public void onAdVideoBarClick() {
                        UB.uploadClick(mActivity, Constant.AD_REWARD_ID, "我的-激励", 0, 0, "" + ad.getMediaExtraInfo().get("request_id"));
                        TToast.show(mActivity, "rewardVideoAd bar click");
                    }
                    @Override
                    public void onAdClose() {
                        TToast.show(mActivity, "rewardVideoAd close");
                        // Only the box path reports on close, with gold 30; the returned finish
                        // count updates both the store and box, so the icon stops once it reaches
                        // box_total.
                        if(videoType==1){
                            HttpParams map = new HttpParams();
                            map.put("type", "box");
                            map.put("gold", 30 );
                            OKGoUtils.excutePost(mActivity, "activity/report", map, 1, new StrCallBack() {
                                @Override
                                public void requestOk(String response) {
                                    JsonObject post = new Gson().fromJson(response, JsonObject.class);
                                    JsonObject data = post.getAsJsonObject("data");
                                    int finish=data.get("finish").getAsInt();
                                    sp.setShare("box",""+finish);
                                    MineBoxDialogFragment dialog = new MineBoxDialogFragment(mActivity, DefaultDialogFragment.TYPE_DOUBLE,"box");
                                    dialog.show(mActivity.getSupportFragmentManager(),"13");
                                    box=finish;
                                }
                            } );
                        }
                    }
                    @Override
                    public void onVideoComplete() {
                        TToast.show(mActivity, "rewardVideoAd complete");
                    }
                    @Override
                    public void onVideoError() {
                        TToast.show(mActivity, "rewardVideoAd error");
                        UB.uploadView(mActivity, Constant.AD_REWARD_ID, "我的-激励", 1, 0, 0, "" + ad.getMediaExtraInfo().get("request_id"));

                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        TToast.show(mActivity, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.show(mActivity, "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Reset on idle so that the next download shows its progress toast once
                        // more.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Shows the progress toast only on the first progress callback of a
                        // download.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(mActivity, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(mActivity, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(mActivity, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(mActivity, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(mActivity, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }
            // The cached callback overload that receives the ad is left empty; the no-argument
            // overload above only shows a toast.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    private boolean mHasShowDownloadActive = false;

    /**
     * resultDialog is assigned in onStart before its dialog can call back here.
     */
    @Override
    public void onDialogClick() {
        resultDialog.dismiss();
    }

    /**
     * moreGameDialog is assigned just before each MoreGameDialog is shown, so it is set whenever
     * this callback runs.
     */
    @Override
    public void onDialogClick3() {
        moreGameDialog.dismiss();
    }

    /**
     * Asks MainActivity to switch to tab 4, the redirect used when onResume finds no logged-in
     * user.
     */
    public void switchFragment() {
        ((MainActivity)mActivity).sel(4);
    }

    private TixianResultDialog resultDialog;
    /**
     * Item picked in the withdrawal grid; newTixianRequest reads it only after isFinish is true,
     * and setTixianTips assigns it before any path can set that flag.
     */
    private Type_list chooseItem;
    private boolean isFinish=false;
    /**
     * Records the picked item and decides whether its invite requirement is met; for example
     * need_invite 3 with inviteNum 1 shows 2 remaining and leaves isFinish false.
     */
    public void setTixianTips(Type_list item) {
        chooseItem=item;
        // Reset first so the previous choice's eligibility never carries over.
        isFinish=false;
        if(item.getNeed_invite()>inviteNum){
            view3.setVisibility(View.VISIBLE);
            int restInvite=item.getNeed_invite()-inviteNum;
            if(BaseApplication.ABTest){
                tvInvite3.setText("您还需邀请"+restInvite+"位好友才可成功提现。");
            }else {
                tvInvite3.setText("您还需邀请"+restInvite+"位好友才可成功提现。(每个好友需任意观看2个视频广告即为邀请成功，仅支持安卓用户)");
            }
            tvFinish3.setText("去邀请");
        }else {
            if(BaseApplication.ABTest){
                tvInvite3.setText("邀请好友可成功提现。");
            }else {
                tvInvite3.setText("邀请好友可成功提现。(每个好友需任意观看2个视频广告即为邀请成功，仅支持安卓用户)");
            }
            tvFinish3.setText("已完成");
            isFinish=true;
        }
        // Type 102 keeps the task panels when tasks are unfinished; every other type shows only
        // the invite panel.
        if(item.getType()==102){
            int v1=sp.getShareInt("watch_video");
            int v2=sp.getShareInt("lottery");
            if(v1>9&&v2>59){
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
            }else{
                if(BaseApplication.ABTest){
                    view1.setVisibility(View.GONE);
                }else {
                    view1.setVisibility(View.VISIBLE);
                }
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
            }
        }else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Withdraws the item chosen via setTixianTips: requires isFinish, blocks type 101 for new
     * users, checks balance and phone, then two dialogs lead to a transfer/new_order request and
     * the reward video.
     */
    private void newTixianRequest(){
        if(!isFinish){
            Toast.makeText(mActivity, "还未满足提现条件！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Type 101 is blocked while isNewUser is 1, with a toast instead.
        if(chooseItem.getType()==101) {
            if (BaseApplication.isNewUser == 1) {
                Toast.makeText(mActivity, "次日打开APP即可提现", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mon=""+chooseItem.getMoney();
        double balance=Double.valueOf(BaseApplication.money);
        String phone = sp.getShare("mobile");
        // A shortfall also clears isFinish, so the user must pick an item again before retrying.
        if(balance<chooseItem.getMoney()){
            isFinish=false;
            moreGameDialog = new MoreGameDialog(mActivity, 1, "tixian",MineFragment.this);
            moreGameDialog.show(mActivity.getSupportFragmentManager(), "8");
        }else {
            if (phone.isEmpty()) {
                startActivity(new Intent(mActivity, PhoneBindActivity.class));
            } else {
                final android.app.AlertDialog dialog3 = new android.app.AlertDialog.Builder(mActivity).create();
                View view2 = View.inflate(mActivity, R.layout.dialog_tixian_first, null);
                dialog3.setView(view2);
                dialog3.show();
                TextView tv_ok = view2.findViewById(R.id.tv_ok);
                TextView tv_no = view2.findViewById(R.id.tv_no);
                TextView tvMon = view2.findViewById(R.id.tv_mon);
                tvMon.setText(chooseItem.getMoney() + "元");
                tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog3.dismiss();
                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog3.dismiss();
                        final android.app.AlertDialog dialog2 = new android.app.AlertDialog.Builder(mActivity).create();
                        View view2 = View.inflate(mActivity, R.layout.dialog_tixian, null);
                        dialog2.setView(view2);
                        dialog2.show();
                        TextView tv_ok = view2.findViewById(R.id.dialog_tixian_go);
                        TextView tv_no = view2.findViewById(R.id.dialog_tixian_cancel);
                        tv_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        });
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                                mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
                                // With no cached ad, nothing is requested, and loadAd is called so
                                // that a later retry can find one.
                                if (mttRewardVideoAd != null) {
                                    videoType=0;
                                    HttpParams map = new HttpParams();
                                    map.put("type", chooseItem.getType());
                                    OKGoUtils.excuteGet(mActivity, "transfer/new_order" , map, 1, new StrCallBack() {
                                        @Override
                                        public void requestOk(String response) {
                                            JsonObject post = new Gson().fromJson(response, JsonObject.class);
                                            JsonObject data = post.getAsJsonObject("data");
                                            // Set on success so that the next onStart shows the
                                            // result dialog with mon.
                                            isVideoBack = true;
                                            double money=data.get("money").getAsDouble();
                                            sp.setShare("money", ""+money );
                                            BaseApplication.money=""+money;
                                            if(BaseApplication.ABTest){
                                                tvAccountNum.setText("0");
                                            }else {
                                                tvAccountNum.setText(""+money);
                                            }
                                            // Cleared after a successful order, so another
                                            // withdrawal needs the item to be picked again.
                                            isFinish=false;
                                        }
                                    });
                                    mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                                    mttRewardVideoAd = null;
                                } else {
                                    Toast.makeText(mActivity, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                    loadAd();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

}
