/*
 * Robolectric tests of the Mine tab of MainActivity and of the screens and dialogs it leads to:
 * login, balance, withdrawal rules, invites, the reward box, task progress, logout and exit. Each
 * test logs in against the server reached through AppTest. It sets up the account with
 * server.credit or with reports sent by post through the app's own request helper, then calls
 * openMine, which builds a fresh MainActivity on that state. BaseApplication statics and user()
 * shares are set directly to pick a case. Dialog fragments are found by tag, and click idles the
 * main looper so their transactions have run before the asserts.
 */
package com.velrevik.jiufang.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.velrevik.jiufang.AppTest;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.http.OKGoUtils;
import com.velrevik.jiufang.http.StrCallBack;
import com.velrevik.jiufang.ui.MainActivity;
import com.velrevik.jiufang.ui.dialogfragment.InviteCodeDialog;
import com.velrevik.jiufang.ui.dialogfragment.MoreGameDialog;
import com.velrevik.jiufang.ui.dialogfragment.NewUserApplyConfirmDialog;
import com.velrevik.jiufang.ui.earn.LotteryActivity;
import com.velrevik.jiufang.ui.note.MoneyDetailActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ConnectionPool;

public class MineTest extends AppTest {

    /**
     * Kept so that comeBack and the pause and resume calls can drive the activity's lifecycle.
     */
    private ActivityController<MainActivity> ctl;
    private MainActivity act;

    /**
     * Every call builds a new MainActivity, so it picks up whatever state the test set before.
     * sel(3) selects the Mine page, and the wait holds until the grid has laid-out rows, which row
     * needs.
     */
    private void openMine() {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        act = ctl.get();
        act.sel(3);
        waitFor(() -> v(R.id.recyclerview) != null && ((RecyclerView) v(R.id.recyclerview)).getChildCount() > 0);
    }

    private View v(int id) {
        return act.findViewById(id);
    }

    /**
     * Throws ClassCastException for a view that is not a TextView.
     */
    private String t(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * performClick alone leaves posted work such as fragment commits and toasts pending; idling
     * runs it before the next assert.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(v(id));
    }

    /**
     * Gives null once the dialog under that tag is dismissed, which several tests assert.
     */
    private Fragment frag(String tag) {
        return act.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Needs the dialog's view to exist, so it is called after a click has idled the looper.
     */
    private String dialogText(String tag) {
        return ((TextView) frag(tag).getView().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    /**
     * Unlike the feed tests, this does not scroll; it relies on the grid's few rows all being laid
     * out.
     */
    private View row(int i) {
        return ((RecyclerView) v(R.id.recyclerview)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts n times through the app's request path and waits for every answer. */
    private static void post(int n, String path, String... kv) {
        // An AtomicInteger, because the anonymous callback can only change an effectively final
        // local.
        AtomicInteger answered = new AtomicInteger();
        for (int i = 0; i < n; i++) {
            HttpParams p = new HttpParams();
            // kv holds key and value pairs: with "type", "sign", "gold", "100" the request carries
            // type=sign and gold=100, and an odd length throws on the missing value.
            for (int k = 0; k < kv.length; k += 2) {
                p.put(kv[k], kv[k + 1]);
            }
            // All n requests are started before the wait begins.
            OKGoUtils.excutePost(RuntimeEnvironment.getApplication(), path, p, 1, new StrCallBack() {
                @Override
                public void requestOk(String response) {
                    answered.incrementAndGet();
                }
            });
        }
        // Only requestOk counts an answer, so the wait holds until n answers have come back
        // through it.
        waitFor(() -> answered.get() == n);
    }

    /** Opens the invite share dialog once dividend/index has filled its data; returns its text. */
    private String inviteText() {
        // A one-slot array lets the lambda hand back the last text it read.
        String[] text = new String[1];
        waitFor(() -> {
            // Each try opens share dialog "68", reads it and dismisses it so the next try can open
            // it again; the wait ends once the code in it is no longer 0.
            click(R.id.tv_mine_finish3);
            text[0] = dialogText("68");
            ((androidx.fragment.app.DialogFragment) frag("68")).dismiss();
            return !text[0].contains("邀请码：0\n");
        });
        return text[0];
    }

    /** Leaves the app for the reward ad and comes back: MineFragment.onStart runs. */
    private void comeBack() {
        // Pause and resume alone skip onStart, so the full stop, restart and start order is
        // needed.
        ctl.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirmWithdrawal(String amount) {
        // The first dialog shows the amount, and its ok button opens a second dialog, which by
        // then is the latest one and holds dialog_tixian_go.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(amount, ((TextView) first.findViewById(R.id.tv_mon)).getText().toString());
        click(first.findViewById(R.id.tv_ok));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_tixian_go));
    }

    @Test
    public void loggedOutMineTabLogsInThenOpens() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A logged-out tap on the Mine tab finishes MainActivity and starts login instead.
        click(R.id.item_tab4);
        assertTrue(act.isFinishing());
        Intent toLogin = shadowOf(act).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> BaseApplication.isLogin);
        assertTrue(login.isFinishing());
        // A successful login stores a non-empty token and starts the balance at "0".
        assertFalse(user().getShare("token").isEmpty());
        assertEquals("0", BaseApplication.money);
        // MainActivity is rebuilt from the intent that login started, and now the Mine tab puts
        // MineFragment into fragment_main.
        act = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        click(R.id.item_tab4);
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof MineFragment);
        waitFor(() -> t(R.id.tv_mine_name).startsWith("用户"));
    }

    @Test
    public void loginAnsweredWithAPageThatIsNotJsonStaysLoggedOut() throws Exception {
        // Port 0 lets the system pick a free port, and every path answers 200 with an HTML page.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", ex -> {
            byte[] body = "<html>网络登录</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        page.start();
        // Sets the http.proxyPort system property to the page's port.
        System.setProperty("http.proxyPort", "" + page.getAddress().getPort());
        // Evicting pooled connections keeps an earlier connection from carrying the login request;
        // the second eviction in finally keeps later tests from reusing a connection made during
        // this one.
        ConnectionPool pool = OkGo.getInstance().getOkHttpClient().connectionPool();
        pool.evictAll();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login.findViewById(R.id.btn_login));
            settle();
            // Neither logged in nor finished: an answer that is not JSON leaves the login screen
            // as it was.
            assertFalse(BaseApplication.isLogin || login.isFinishing());
        } finally {
            page.stop(0);
            pool.evictAll();
        }
    }

    @Test
    public void profileGridAndInviteData() {
        login();
        openMine();
        // A new account shows "0".
        assertEquals("0", t(R.id.tv_mine_account));
        // 7 days left; a part of a day counts as a whole one, so it reads 8 within the first second.
        assertTrue(t(R.id.tv_coupon).matches("还有[78]天过期"));
        assertEquals("今天是你记账的第1天", t(R.id.tv_mine_note_tip));
        // There are three withdrawal options; the second is 1.0 yuan and needs one invite, and
        // none has been made yet.
        assertEquals(3, ((RecyclerView) v(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("1.0元", ((TextView) row(1).findViewById(R.id.tv_tixian_money)).getText().toString());
        assertEquals("邀请0/1", ((TextView) row(1).findViewById(R.id.tv_tixian_invite)).getText().toString());
        String invite = inviteText();
        // The shared text starts with the user name, a newline and the invite code.
        assertTrue(invite, invite.startsWith(t(R.id.tv_mine_name) + "\n我的邀请码：1"));
    }

    @Test
    public void fixedWithdrawalsOneYuanOncePerDay() {
        // Credit is in hundredths, so 250 shows as "2.5".
        server.credit(login(), 250);
        openMine();
        assertEquals("2.5", t(R.id.tv_mine_account));
        click(R.id.tv_mine_transfer2);
        // Fixed option 2 shows dialog "8", a MoreGameDialog, which its ok button dismisses.
        assertTrue(frag("8") instanceof MoreGameDialog);
        click(frag("8").getView().findViewById(R.id.tv_dialog_ok));
        assertNull(frag("8"));

        // With no mobile bound, option 1 opens PhoneBindActivity first; binding finishes it and
        // stores the number in BaseApplication.mobile.
        click(R.id.tv_mine_transfer1);
        Intent bind = shadowOf(act).getNextStartedActivity();
        PhoneBindActivity pb = Robolectric.buildActivity(PhoneBindActivity.class, bind).setup().get();
        ((EditText) pb.findViewById(R.id.et_mobile)).setText("13800000000");
        click(pb.findViewById(R.id.btn_bind));
        waitFor(pb::isFinishing);
        assertEquals("13800000000", BaseApplication.mobile);

        click(R.id.tv_mine_transfer1);
        // 2.5 less 1.0 leaves 1.5, both on screen and in BaseApplication.money.
        confirmWithdrawal("1.0元");
        waitFor(() -> t(R.id.tv_mine_account).equals("1.5"));
        assertEquals("1.5", BaseApplication.money);
        // The success message appears in dialog "8" after the return through onStart.
        comeBack();
        assertEquals("成功提现1.0元", dialogText("8"));
        // A second fixed withdrawal on the same day is refused with a toast.
        click(R.id.tv_mine_transfer1);
        assertEquals("今日你已提现过啦，明天再来！", toast());
    }

    @Test
    public void gridWithdrawalNeedsInvitesAndRefusesNewUser() {
        String token = login();
        // The mobile is bound by request instead of through PhoneBindActivity; a credit of 30 is
        // 0.3.
        post(1, "user/bind_mobile", "mobile", "13900000000");
        server.credit(token, 30);
        openMine();
        // Selecting grid row 1 marks it and shows that one more invite is needed, with the button
        // reading 去邀请, and the withdrawal is refused.
        click(row(1));
        assertTrue(((RecyclerView) v(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertTrue(t(R.id.tv_mine_dojob3).startsWith("您还需邀请1位好友"));
        assertEquals("去邀请", t(R.id.tv_mine_finish3));
        click(R.id.iv_tixian);
        assertEquals("还未满足提现条件！", toast());

        // Row 0 needs no invites, so its task reads 已完成.
        click(row(0));
        assertEquals("已完成", t(R.id.tv_mine_finish3));
        // isNewUser 1 blocks the withdrawal with its own toast; the test sets it back to 0 before
        // the withdrawal that goes through.
        BaseApplication.isNewUser = 1;
        click(R.id.iv_tixian);
        assertEquals("次日打开APP即可提现", toast());
        BaseApplication.isNewUser = 0;
        click(R.id.iv_tixian);
        // 0.3 withdrawn from 0.3 leaves 0.0.
        confirmWithdrawal("0.3元");
        waitFor(() -> t(R.id.tv_mine_account).equals("0.0"));
        comeBack();
        assertEquals("成功提现0.3元", dialogText("8"));
        // After the withdrawal the grid drops from three options to two.
        waitFor(() -> ((RecyclerView) v(R.id.recyclerview)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void newUserWithdrawalAndGift() {
        login();
        // 100 gold is reported as a sign-in, and dialog "37" shows it against the 3000 goal.
        post(1, "activity/report", "type", "sign", "gold", "100");
        openMine();
        click(R.id.tv_mine_transfer4);
        assertEquals("当前金币100/3000，满3000金币可领新人红包", dialogText("37"));
        // 2900 more makes 3000. Pause and resume reload the account, which then reads 0.3, and
        // option 4 gives confirm dialog "39" instead.
        post(1, "activity/report", "type", "sign", "gold", "2900");
        ctl.pause().resume();
        waitFor(() -> t(R.id.tv_mine_account).equals("0.3"));
        click(R.id.tv_mine_transfer4);
        assertTrue(frag("39") instanceof NewUserApplyConfirmDialog);
    }

    @Test
    public void boxShowsAdThenReward() {
        login();
        openMine();
        // The box first shows an alert. Once reward dialog "13" appears, the alert is closed, 30
        // gold is shown and the box share counts 1.
        click(R.id.iv_box);
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(box.isShowing());
        waitFor(() -> frag("13") != null);
        assertFalse(box.isShowing());
        assertEquals("恭喜获得30金币", dialogText("13"));
        assertEquals("1", user().getShare("box"));
    }

    @Test
    public void boxAtItsCapIsRefused() {
        login();
        // A box count of 30 is taken as used up for the day, so the tap gives only a toast.
        user().setShare("box", "30");
        openMine();
        click(R.id.iv_box);
        assertEquals("今日次数已用完，明天再来吧！", toast());
    }

    @Test
    public void videoAndLotteryTasksThenInviteCard() {
        login();
        // 9 video reports and 59 lottery reports leave each task one short of its goal, 10 and 60.
        post(9, "activity/report", "type", "watch_video", "gold", "0");
        post(59, "activity/report", "type", "lottery", "gold", "10");
        openMine();
        // Task 2's button starts LotteryActivity; one spin there brings the lottery share to 60.
        click(R.id.tv_mine_finish2);
        Intent toLottery = shadowOf(act).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), toLottery.getComponent().getClassName());
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, toLottery).setup().get();
        click(lottery.findViewById(R.id.btn_spin));
        waitFor(() -> user().getShare("lottery").equals("60"));
        assertTrue(((TextView) lottery.findViewById(R.id.tv_text)).getText().toString().endsWith("已玩60/60次"));

        // Task 1's button plays one more video, making 10 of 10.
        click(R.id.tv_mine_finish1);
        waitFor(() -> t(R.id.tv_mine_dojob1).equals("观看激励视频次数(10/10)"));
        // Pause and resume refresh the task texts; with both tasks done, view1 hides and the
        // invite card view3 shows.
        ctl.pause().resume();
        assertEquals("玩幸运转盘次数(60/60)", t(R.id.tv_mine_dojob2));
        assertEquals(View.GONE, v(R.id.view_mine_view1).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.view_mine_view3).getVisibility());
    }

    @Test
    public void screensEmptyFieldsAndExitDialog() {
        login();
        openMine();
        // ids and screens are parallel arrays: the view at an index must start the screen class at
        // the same index. getNextStartedActivity takes each intent off the queue, so every pass
        // reads the one just started.
        int[] ids = {R.id.view_mine_profile, R.id.view_mine_more, R.id.view_mine_question, R.id.tv_mine_detail};
        Class<?>[] screens = {ProfileActivity.class, MoreActivity.class, QuestionActivity.class, MoneyDetailActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(screens[i].getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        }
        // Brings the activity back after those screens, running onStart.
        comeBack();

        // Built with no intent; an empty number gives a toast and keeps the screen open.
        PhoneBindActivity pb = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        click(pb.findViewById(R.id.btn_bind));
        assertEquals("手机号不能为空", toast());
        assertFalse(pb.isFinishing());

        // Ok in invite dialog "37" with no code only toasts and leaves the dialog up, so it is
        // dismissed by hand.
        click(R.id.view_mine_invite);
        click(frag("37").getView().findViewById(R.id.tv_dialog_ok));
        assertEquals("请输入邀请码", toast());
        assertTrue(frag("37").isAdded());
        ((InviteCodeDialog) frag("37")).dismiss();

        // The back key opens exit dialog "6": cancel closes only the dialog, while ok finishes
        // MainActivity.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        click(frag("6").getView().findViewById(R.id.tv_dialog_cancel));
        assertNull(frag("6"));
        assertFalse(act.isFinishing());
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        click(frag("6").getView().findViewById(R.id.tv_dialog_ok));
        assertTrue(act.isFinishing());
    }

    @Test
    public void logoutCancelKeepsConfirmClears() {
        login();
        openMine();
        click(R.id.view_mine_logout);
        // The negative button keeps the login; the positive one logs out, clears the token to ""
        // and switches to tab 2.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(BaseApplication.isLogin);
        click(R.id.view_mine_logout);
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(BaseApplication.isLogin);
        assertEquals("", user().getShare("token"));
        assertEquals(R.id.item_tab2, ((BottomNavigationView) v(R.id.bottom_view)).getSelectedItemId());
    }

    @Test
    public void invitedFriendCountsOnceItWatchedTwoAds() {
        String inviter = login();
        openMine();
        // Captures the digits after the invite code label.
        Matcher m = Pattern.compile("邀请码：(\\d+)").matcher(inviteText());
        assertTrue(m.find());

        // Clears the login flag and sets a device id made unique with nanoTime, so login() runs
        // again with a different device id for the friend.
        BaseApplication.isLogin = false;
        BaseApplication.device_id = "friend-" + System.nanoTime();
        login();
        openMine();
        click(R.id.view_mine_invite);
        ((EditText) frag("37").getView().findViewById(R.id.et_dialog_input)).setText(m.group(1));
        // Entering the inviter's code and confirming binds it: isInvited2 becomes 1, and a second
        // try only gets 已经绑定.
        click(frag("37").getView().findViewById(R.id.tv_dialog_ok));
        waitFor(() -> BaseApplication.isInvited2 == 1);
        assertEquals("绑定成功", toast());
        click(R.id.view_mine_invite);
        assertEquals("已经绑定", toast());
        // Two dividend reports of type 5 are sent for the friend.
        post(2, "dividend/report", "type", "5");

        // With the inviter's token back, a newly built activity reads the inviter's data, where
        // the friend now counts: 邀请1/1, and row 1's task is done.
        user().setShare("token", inviter);
        openMine();
        waitFor(() -> ((TextView) row(1).findViewById(R.id.tv_tixian_invite)).getText().toString().equals("邀请1/1"));
        click(row(1));
        assertEquals("已完成", t(R.id.tv_mine_finish3));
    }

    @Test
    public void abTestGroupShowsNoMoneyAndRefusesWithdrawal() {
        server.credit(login(), 100);
        // With ABTest set, the credited 100 shows as "0", the box and view1 are hidden, and a
        // withdrawal is refused as too little money.
        BaseApplication.ABTest = true;
        openMine();
        assertEquals("0", t(R.id.tv_mine_account));
        assertEquals(View.GONE, v(R.id.iv_box).getVisibility());
        assertEquals(View.GONE, v(R.id.view_mine_view1).getVisibility());
        click(R.id.iv_tixian);
        assertEquals("金额不足！", toast());
    }
}
