/*
 * Sets up the app process and tracks foreground sessions. attachBaseContext installs multidex and
 * config first. onCreate then starts the ID library, the channel, the HTTP client, analytics
 * pre-init, the event bus and the database, restores login state and loads the current month's
 * entries. A lifecycle callback counts started activities, and when the count reaches zero it
 * reports the session's start and end times. The entry list is reloaded on queryEntry(Calendar) or
 * an EntryChangedEvent, and each reload posts an EntryUpdateEvent.
 */
package com.velrevik.jiufang;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.velrevik.jiufang.database.DatabaseManager;
import com.velrevik.jiufang.database.table.Entry;
import com.velrevik.jiufang.event.EntryChangedEvent;
import com.velrevik.jiufang.event.EntryUpdateEvent;
import com.velrevik.jiufang.http.OKGoUtils;
import com.velrevik.jiufang.http.StrCallBack;
import com.velrevik.jiufang.util.Configs;
import com.velrevik.jiufang.util.SDKInitHandler;
import com.velrevik.jiufang.util.ShareManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BaseApplication extends Application {


    /**
     * Default value only: onCreate replaces it with Configs.getChannel(), and OKGoUtils sends the
     * current value in every request header.
     */
    public static String CHANNEL = "and-ziranliang-1";
    private static BaseApplication instance;
    public static boolean isLogin = false;
    public static int isInvited = 0;
    public static int isInvited2 = 0;
    public static String money = "0.00";
    public static String mobile = "";
    public static int isNewGift = 1;
    public static int isNewGift2 = 0;
    public static int isWordVideo = 1;
    public static int isScraVideo = 1;
    public static int isEggVideo = 1;
    public static int isGoldEgg = 1;
    public static boolean ABTest = true;
    public static boolean isUpdate = true;
    public static int isNewUser = 0;
    /**
     * The same list object is always cleared and refilled, never replaced, so a reference taken
     * from getEntries sees later reloads.
     */
    private List<Entry> entries = new ArrayList<>();
    long suotime = 0;
    public static String device_id = "99001026716493";  // 手机唯一标识
    public static volatile boolean isCheckMode = false;

    /**
     * Number of currently started activities; reaching zero in onActivityStopped means the whole
     * app left the foreground.
     */
    private int count = 0;
    private int isFirstOpen = 1;
    /**
     * 1 until the first session report is sent, then 2; it picks report type 0 or 1.
     */
    private int isFirstOpen2 = 1;
    /**
     * Time in milliseconds the app last went to the background; 0 until that first happens.
     */
    private long time = 0;
    private long startTime = 0;
    private long endTime = 0;
    private DatabaseManager dbManager;
    public static String baseUrl = "";
    public static String banner_url = "";
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    public BaseApplication() {
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before classes from secondary dex files load. Configs.setup
        // runs before Constant is touched on the next line, because Constant's static fields read
        // ad ids from Configs when that class initializes.
        MultiDex.install(this);
        Configs.setup(this);
        Constant.application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startTime = System.currentTimeMillis();

        JLibrary.InitEntry(this);
        // The channel is read before preInitUmeng and before any request, so analytics and request
        // headers get the configured value.
        CHANNEL = Configs.getChannel();

        HttpParams param = new HttpParams();
        param.put("channel", CHANNEL);

        SDKInitHandler.initAfterCheck(this);

        OkGo.getInstance().init(this);

        preInitUmeng();

        initUpdate();
        EventBus.getDefault().register(this);
        // The database manager must exist before initData, because queryEntry reads from it; the
        // EventBus registration above is what delivers onEntryChanged.
        dbManager = new DatabaseManager(this);
        initData();

        setBackgroundLogin();
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName(){
       // Finds this process among the running ones by pid; returns an empty string if none
       // matches.
       int pid = android.os.Process.myPid();
       ActivityManager manager = (ActivityManager) this.getSystemService(Application.ACTIVITY_SERVICE);
       for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
           if (process.pid == pid) {
               return process.processName;
           }
       }
       return "";
    }

    private void setBackgroundLogin() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.v("viclee", activity + "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.v("viclee", activity + "onActivityStarted");
                long clickTime = System.currentTimeMillis();
                long xt = clickTime - time;

                // The first activity started after all were stopped opens a new session, so the
                // session start time is taken here.
                if (count == 0) {
                    startTime = System.currentTimeMillis();
                }

                // Both branches increment count; only the else branch also sets isFirstOpen to 0.
                if (count == 0 && isFirstOpen != 1 && xt > 30*1000) {
                    count++;
                } else {
                    count++;
                    isFirstOpen = 0;
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.v("viclee", activity + "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.v("viclee", activity + "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.v("viclee", activity + "onActivityStopped");
                // When the last started activity stops, the session is reported with times in
                // seconds. For example, a session from 125,400 ms to 185,900 ms is sent as st 125
                // and et 185, because integer division drops the milliseconds.
                count--;
                if (count == 0) {
                    Log.v("viclee","app_open");
                    time = System.currentTimeMillis();

                    HttpParams httpParams = new HttpParams();
                    httpParams.put("st", startTime/1000);
                    httpParams.put("et", time/1000);
                    httpParams.put("channel", CHANNEL);
                    // type is 0 for the first report after the process starts and 1 for each later
                    // one.
                    if (isFirstOpen2 == 1) {
                        httpParams.put("type", 0);
                        isFirstOpen2 = 2;
                    } else {
                        httpParams.put("type", 1);
                    }
                    OKGoUtils.excutePost2(BaseApplication.this, "app/open", httpParams, 1, new StrCallBack() {
                        @Override
                        public void requestOk(String response) {
                        }
                    });
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.v("viclee", activity + "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.v("viclee", activity + "onActivityDestroyed");
            }
        });

    }

    /**
     * Only pre-initializes analytics with the app key and channel; full init, sharing and push
     * registration happen in initUmeng.
     */
    public void preInitUmeng() {
        /**
         * 预初始化友盟
         */
        UMConfigure.preInit(this, Configs.getUmengAppKey(), CHANNEL);
    }

    public void initUmeng() {
        /**
         * 初始化友盟统计、微信分享及推送
         */
        UMConfigure.init(this, Configs.getUmengAppKey()
                , CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, Configs.getUmengPushSecret());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        PlatformConfig.setWeixin(Configs.getWXAppId(), Configs.getWXAppSecret());


        // The device token from a successful registration is only logged, not stored.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("UMENG", "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("UMENG", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        MiPushRegistar.register(this, Configs.getMiAppId(), Configs.getMiAppSecret()); // 初始化小米通道
        HuaWeiRegister.register(this); // 初始化华为通道
        OppoRegister.register(this, Configs.getOppoAppId(), Configs.getOppoAppSecret()); // 初始化OPPO通道

    }

    private void initUpdate(){
    }

    /**
     * 初始化数据
     */
    private void initData() {
        ShareManager manager = new ShareManager(getApplicationContext(),"user");
        String token = manager.getShare("token");
        // A non-empty saved token means logged in; money and mobile are restored only then,
        // otherwise they keep their defaults.
        if (token.isEmpty()) {
            isLogin = false;
        } else {
            isLogin = true;
            money = manager.getShare("money");
            mobile = manager.getShare("mobile");
        }
        queryEntry();
    }

    public static BaseApplication getInstance(){
        return instance;
    }

    /**
     * Stores the given Calendar itself as the current month, so later changes to that object show
     * through getCalendar.
     */
    public void queryEntry(Calendar calendar) {
        this.calendar = calendar;
        queryEntry();
    }

    /**
     * Loads the month using the calendar's year and zero-based month (January is 0), then posts an
     * EntryUpdateEvent that carries the calendar.
     */
    private void queryEntry() {
        if (!entries.isEmpty()) {
            entries.clear();
        }
        entries.addAll(dbManager.queryEntryByMonth(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH)));
        EventBus.getDefault().post(new EntryUpdateEvent(calendar));
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        dbManager.close();
    }

    /**
     * EventBus calls this on the registration made in onCreate; it adopts the event's month and
     * reloads entries.
     */
    @Subscriber
    private void onEntryChanged(EntryChangedEvent event) {
        this.calendar = event.getCalendar();
        queryEntry();
    }

    public DatabaseManager getDbManager(){
        return dbManager;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public Calendar getCalendar() {
        return calendar;
    }

}
