/*
 * Tests SplashActivity's first launch against the stub server. It covers the privacy dialog's
 * links, decline and consent, and how the check-status answer turns review mode and its ad ids on
 * or off. It also covers the three outcomes after permissions: the settings page when denied in
 * normal mode, the splash ad reported to ad/view when denied in review mode, and the ongoing
 * notification plus MainActivity when granted.
 */
package com.velrevik.jiufang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.velrevik.jiufang.AppTest;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.Constant;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.ui.mine.AgreementActivity;
import com.velrevik.jiufang.ui.mine.PrivateMessageActivity;
import com.velrevik.jiufang.util.ShareManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SplashActivityTest extends AppTest {

    /**
     * Keeps the controller of the last launch so a test can drive its lifecycle later, as the
     * return from the settings page does.
     */
    private static ActivityController<SplashActivity> controller;

    private static SplashActivity launch() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    private static void click(int id) {
        // Acts on the most recent AlertDialog, which right after launch is the privacy dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
    }

    /** Launches, agrees in the privacy dialog and waits for common/check_status's answer. */
    private static SplashActivity agree() {
        SplashActivity splash = launch();
        click(R.id.tv3);
        waitFor(() -> !user().getShare("checkmode").isEmpty());
        return splash;
    }

    private static void denyPermissions(SplashActivity splash) {
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        // -1 is PackageManager.PERMISSION_DENIED, so every requested permission is refused.
        Arrays.fill(denied, -1);
        splash.onRequestPermissionsResult(1, asked, denied);
    }

    private static String started(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void privacyDialogLinksOpenTheTextsAndDeclineCloses() {
        SplashActivity splash = launch();
        // tv1 opens the agreement and tv2 the privacy text; tv4 declines, so the splash finishes
        // without storing consent and privacy stays empty.
        click(R.id.tv1);
        assertEquals(AgreementActivity.class.getName(), started(splash));
        click(R.id.tv2);
        assertEquals(PrivateMessageActivity.class.getName(), started(splash));
        click(R.id.tv4);
        assertTrue(splash.isFinishing());
        assertEquals("", new ShareManager(splash, "app").getShare("privacy"));
    }

    @Test
    public void consentInReviewModeTurnsItOnAndTheNextLaunchSkipsTheDialog() {
        BaseApplication.CHANNEL = "and-review";
        SplashActivity splash = agree();
        // Consent stores "1" under privacy in the app preferences, which SDKInitHandler reads at
        // later starts.
        assertEquals("1", new ShareManager(splash, "app").getShare("privacy"));
        assertEquals("1", user().getShare("checkmode"));
        assertTrue(BaseApplication.isCheckMode && BaseApplication.ABTest);
        // Review mode replaces the ad ids and clears the video tip.
        assertEquals(Arrays.asList("12316", "321", "1251231", ""),
                Arrays.asList(Constant.AD_SPLASH_ID, Constant.AD_FEED_ID, Constant.AD_REWARD_ID, Constant.VI_TIP));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SplashActivity next = launch();
        // No new AlertDialog on the next launch shows that the privacy dialog is skipped once
        // consent is stored; the flow goes straight to the permission request.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> shadowOf(next).getLastRequestedPermission() != null);
    }

    @Test
    public void normalModeTurnsReviewOffAndTheDialogComesAgain() {
        // The flags start on and VI_TIP starts empty, so the asserts below prove that the normal
        // answer switched the flags off and wrote the tip.
        BaseApplication.isCheckMode = true;
        BaseApplication.ABTest = true;
        Constant.VI_TIP = "";
        agree();
        assertEquals("0", user().getShare("checkmode"));
        assertFalse(BaseApplication.isCheckMode || BaseApplication.ABTest);
        assertEquals("视频正在加载，请稍后再试", Constant.VI_TIP);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        launch();
        // In normal mode a fresh dialog appears on the next launch.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedPermissionsInNormalModeOfferTheAppSettingsPageThenGoOnToMain() {
        SplashActivity splash = agree();
        denyPermissions(splash);
        // The positive button of the denial dialog opens the app's details page in the system
        // settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.velrevik.jiufang", settings.getDataString());
        // The splash waits while the user is in settings and moves on only when it returns to the
        // foreground, which the lifecycle calls below simulate.
        assertFalse(splash.isFinishing());
        controller.pause().stop().restart().start().resume();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void deniedPermissionsInReviewModeShowTheSplashAdReportedToAdView() {
        BaseApplication.CHANNEL = "and-review";
        SplashActivity splash = agree();
        denyPermissions(splash);
        // In review mode a denial does not block: the splash still finishes and starts
        // MainActivity.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started(splash));
        // The ad/view report arrives asynchronously, so the looper is run until the server has
        // recorded it.
        waitFor(() -> !splashViews().isEmpty());
        Map<String, String> view = splashViews().get(0);
        // ad_id matches the splash id that review mode installed during consent.
        assertEquals("12316", view.get("ad_id"));
        assertEquals("1", view.get("is_load"));
        assertEquals("1", view.get("is_show"));
    }

    private static List<Map<String, String>> splashViews() {
        // Filters on place and on the review channel, so reports from other tests don't count.
        return server.recorded("ad/view").stream()
                .filter(m -> "欢迎页-开屏".equals(m.get("place")) && "and-review".equals(m.get("channel")))
                .collect(Collectors.toList());
    }

    @Test
    public void grantedPermissionsCheckTheDeviceThenNotifyShowTheAdAndOpenMain() throws Exception {
        // Granting in advance keeps the splash off both denial paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
        // isNewGift starts at 1 and must be cleared to 0 by the device check.
        BaseApplication.isNewGift = 1;
        Constant.AD_SPLASH_ID = "12316";
        SplashActivity splash = agree();
        waitFor(splash::isFinishing);
        // The flow replaces AppTest's test id with one that starts with D.
        assertTrue(BaseApplication.device_id.startsWith("D"));
        assertEquals(0, BaseApplication.isNewGift);
        assertEquals(1, BaseApplication.isNewUser);
        // On this path the splash id is swapped to AD_SPLASH_ID6.
        assertEquals(Constant.AD_SPLASH_ID6, Constant.AD_SPLASH_ID);
        NotificationManager nm = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ongoing = shadowOf(nm).getNotification(21);
        // The flags must equal FLAG_ONGOING_EVENT alone.
        assertEquals(Notification.FLAG_ONGOING_EVENT, ongoing.flags);
        assertEquals(MainActivity.class.getName(), started(splash));

        // Sending the content intent must start MainActivity as a new task, the way
        // NotificationClickReceiver starts it from outside an activity.
        ongoing.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
