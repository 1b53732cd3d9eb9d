/*
 * Runs the launch sequence: a privacy dialog, then a channel status request, a permission request,
 * device identification, and finally a splash ad before MainActivity opens. If the privacy and
 * checkmode flags both read "1", notifiAgreementDialog goes straight to reqABTest. Otherwise
 * accepting the dialog leads there. reqABTest sets BaseApplication.isCheckMode and ad IDs, then
 * calls requestSDK. Granting all permissions runs reqCheckDevice, which fills oaid and hands off
 * to reqDeviceInfo. That method posts index/checkdevice, stores the server's device data, and then
 * schedules MSG_GO_MAIN and calls loadSplashAd. Ad callbacks, the MSG_GO_MAIN fallback (unless
 * mHasLoaded is set) and a return from settings with mForceGoMain set all end in goToMainActivity.
 */
package com.velrevik.jiufang.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.bun.miitmdid.supplier.IdSupplier;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.github.kayvannj.permission_utils.Func;
import com.github.kayvannj.permission_utils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.Constant;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.BaseActivity;
import com.velrevik.jiufang.http.OKGoUtils;
import com.velrevik.jiufang.http.StrCallBack;
import com.velrevik.jiufang.http.UB;
import com.velrevik.jiufang.ui.mine.AgreementActivity;
import com.velrevik.jiufang.ui.mine.PrivateMessageActivity;
import com.velrevik.jiufang.util.DeviceIdUtils;
import com.velrevik.jiufang.util.NotificationClickReceiver;
import com.velrevik.jiufang.util.PermissionUtils;
import com.velrevik.jiufang.util.SDKInitHandler;
import com.velrevik.jiufang.util.ShareManager;
import com.velrevik.jiufang.util.TTAdManagerHolder;
import com.velrevik.jiufang.util.TToast;
import com.velrevik.jiufang.util.WeakHandler;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class SplashActivity extends BaseActivity implements WeakHandler.IHandler {

	private static final String TAG = "SplashActivity";
	/**
	 * Kept so onRequestPermissionsResult can hand the system result back to PermissionUtil, which
	 * then runs the onAllGranted or onAnyDenied callback set in requestSDK.
	 */
	private PermissionUtil.PermissionRequestObject mPermissionRequest;

	/**
	 * What value handleMsg checks for. It is posted AD_TIME_OUT ms before each loadSplashAd call
	 * as a fallback if the ad never answers.
	 */
	private static final int MSG_GO_MAIN = 1;
	//开屏广告加载超时时间
	private static final int AD_TIME_OUT = 4000;
	/**
	 * Holds the ad's splash view once loaded; cleared in goToMainActivity before the activity
	 * finishes.
	 */
	private FrameLayout mSplashContainer;
	/**
	 * Set only when the user taps the settings button after a permission denial; onResume then
	 * goes straight to MainActivity.
	 */
	private boolean mForceGoMain;

	private TTAdNative mTTAdNative;
	/**
	 * Set by every load callback (error, timeout, loaded), so a later MSG_GO_MAIN does nothing
	 * once the ad has answered.
	 */
	private boolean mHasLoaded;
	/**
	 * Delivers messages back to handleMsg through the WeakHandler.IHandler interface this activity
	 * implements.
	 */
	private final WeakHandler mHandler = new WeakHandler(this);
	private boolean isSup=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mSplashContainer = findViewById(R.id.splash_container);

		// Everything else (status request, permissions, device check, ad) is started from the
		// dialog's result, so onCreate only sets the layout and this entry point.
		notifiAgreementDialog();
	}

	/**
	 * Posts an ongoing notification with a custom layout whose tap sends a broadcast to
	 * NotificationClickReceiver. It is called after the checkdevice response is parsed, just
	 * before the splash ad loads.
	 */
	private void initNotification(){

		Intent buttonIntent = new Intent(this, NotificationClickReceiver.class);
		// Seconds since the epoch fit in an int; for example 1,700,000,000,123 ms gives
		// 1,700,000,000. FLAG_UPDATE_CURRENT then refreshes any matching PendingIntent's extras.
		int requestCode = (int) (System.currentTimeMillis() / 1000);
		PendingIntent intent =
				PendingIntent.getBroadcast(this, requestCode, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The builder starts on channel "101"; on Android O and later, setChannelId below replaces
		// it with "21", the channel actually created there.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "101");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("21", "Sample Reminder", NotificationManager.IMPORTANCE_HIGH); // 定义一个notification channel
			// Creating a channel that already exists with the same ID is harmless, so this runs on
			// every call.
			notificationManager.createNotificationChannel(channel); // 在notificationManager中创建channel
			builder.setChannelId("21"); // 与channel建立绑定关系
		}
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.activity_zhuanpan2);
		builder.setContent(remoteViews);
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setOngoing(true);
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		builder.setAutoCancel(false);
		builder.setCategory(Notification.CATEGORY_REMINDER);
		builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		builder.setPriority(Notification.PRIORITY_MAX);
		builder.setContentIntent(intent);

		Notification notification = builder.build();
		builder.setPublicVersion(notification);
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// Using the fixed ID 21 means each post replaces the previous one, so repeated launches
		// leave one notification.
		notificationManager.notify(21, notification);
	}

	/**
	 * 隐私政策提醒框
	 */
	private void notifiAgreementDialog() {
		// The privacy flag lives in the "app" store, while checkmode lives in the "user" store
		// written by reqABTest. Both must be read from their own stores.
		ShareManager shareManager = new ShareManager(getApplicationContext(), "app");
		String r = shareManager.getShare("privacy");
		ShareManager app = new ShareManager(getApplicationContext(), "user");
		String checkmode = app.getShare("checkmode");
		// The dialog is skipped only when both the "app" privacy flag and the "user" checkmode
		// flag (stored by reqABTest) read "1". Otherwise it is shown on every launch.
		if ("1".equals(r) && "1".equals(checkmode)) {
			reqABTest();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.create();
		View view = View.inflate(this, R.layout.dialog_splash_agreement, null);
		dialog.setView(view);
		dialog.show();

		TextView yinsi1 = view.findViewById(R.id.tv1);
		TextView yinsi2 = view.findViewById(R.id.tv2);
		TextView tv3 = view.findViewById(R.id.tv3);
		TextView tv4 = view.findViewById(R.id.tv4);

		// With cancelling disabled, back and outside taps do nothing, so the only ways out are tv3
		// (accept) and tv4 (finish the activity).
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// Opening the agreement or the privacy page leaves the dialog showing underneath, so the
		// user returns to it and must still choose.
		yinsi1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(SplashActivity.this, AgreementActivity.class));
			}
		});

		yinsi2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(SplashActivity.this, PrivateMessageActivity.class));
			}
		});

		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Persisting "1" here is half of the skip condition above; the other half comes
				// from reqABTest's checkmode write.
				shareManager.setShare("privacy", "1");
				// SDK initialisation runs only after acceptance and before reqABTest, so nothing
				// it sets up starts before the user agrees.
				SDKInitHandler.init(getApplicationContext());
				dialog.dismiss();
				reqABTest();

			}
		});

		tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void setNotification() {

		// Posts a plain notification keyed by the app_real_name string resource ID; it is not
		// called from any method shown here.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.ic_launcher,
				getString(R.string.app_real_name), System.currentTimeMillis());

		Intent notificationIntent = new Intent(this, SplashActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);


		mNotificationManager.notify(R.string.app_real_name, notification);
	}

	/**
	 * 获取权限
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// PermissionUtil needs the raw result to decide between its all-granted and any-denied
		// callbacks; if no request was made, nothing is forwarded.
		if (mPermissionRequest != null)
			mPermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * 申请所需权限
	 */
	private void requestSDK() {
		// Any single denial among these four triggers onAnyDenied; only all four granted reaches
		// reqCheckDevice.
		String permission[] = {Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.INTERNET};
		mPermissionRequest = PermissionUtil.with(this).request(permission).onAllGranted(
				new Func() {
					@Override
					protected void call() {
						reqCheckDevice();
					}
				}
		).onAnyDenied(
				new Func() {
					@Override
					protected void call() {
						// In check mode a denial still proceeds to the splash ad. Otherwise the
						// only action offered is the system settings page; onResume goes on to
						// MainActivity when the user comes back from it.
						if (BaseApplication.isCheckMode) {
							// Same start as the granted path's end: schedule the fallback, then
							// load the ad, skipping device checks.
							mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
							loadSplashAd();
						} else {
							AlertDialog.Builder b = new AlertDialog.Builder(SplashActivity.this);
							b.setTitle("提示");
							b.setMessage("请打开三个权限:\n" +
									"[定位权限]\n" +
									"[手机信息权限]\n" +
									"[读写手机存储]");
							b.setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// Set before leaving for the settings page so that onResume,
									// on return, goes to MainActivity whether or not the user
									// changed anything.
									mForceGoMain = true;
									PermissionUtils.toAppSetting(SplashActivity.this);
									dialogInterface.dismiss();
								}
							});
							AlertDialog alertDialog = b.create();
							alertDialog.show();
						}
					}
				}
		).ask(1);
	}


	/**
	 * 检查设备
	 */
	private void reqCheckDevice() {
		// Asks DeviceIdUtils for the supplementary device ID; both outcomes continue to
		// reqDeviceInfo, with oaid either filled or left empty.
		DeviceIdUtils.getSupplierDeviceId(SplashActivity.this, new DeviceIdUtils.OnSupplierDeviceIdListener() {
			@Override
			public void onSuccess(final IdSupplier supplier) {
				// 切换到主线程继续处理
				SplashActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Prefixing with "" turns a null OAID into the text "null" rather than
						// leaving oaid null.
						oaid = "" + supplier.getOAID();
						Log.d(TAG, "oaid: "+oaid);
						isSup = true;
						reqDeviceInfo();
					}
				});
			}

			@Override
			public void onFailed(String error) {
				// The failure path calls reqDeviceInfo directly on the listener's thread, without
				// the UI-thread hop used on success.
				oaid = "";
				isSup = true;
				reqDeviceInfo();
				Log.e(TAG, "获取补充设备标识失败，失败原因为：" + error);
			}
		});
	}
	/**
	 * Resolves a device identifier, then posts it with the channel, android_id and oaid to
	 * index/checkdevice. The response sets BaseApplication fields and Constant ad IDs, then starts
	 * the notification and the splash ad.
	 */
	private void reqDeviceInfo(){
		TelephonyManager mTelephonyMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On Android M and later, the whole branch, including the network request, runs only
			// if READ_PHONE_STATE is granted at this moment.
			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				szImei = mTelephonyMgr.getDeviceId();
				// An empty or missing IMEI falls back to getUUID; device_id is changed only if
				// that UUID is non-empty.
				if (szImei == null || szImei.equals("")) {
					String uuid = getUUID();
					if (uuid != null && !uuid.isEmpty()){
						szImei = uuid;
						BaseApplication.device_id = szImei;
					}
				} else {
					BaseApplication.device_id = ""+szImei;
				}
				// "" + turns a null android_id into "null" here, unlike the pre-M branch below,
				// which passes null through.
				String android_id = ""+Settings.System.getString(getContentResolver(), "android_id");
				Log.d(TAG, "android_id:" + android_id);
				// isCheck lets each activity instance post checkdevice at most once, even if
				// reqDeviceInfo is reached again.
				if (!isCheck) {
					isCheck = true;
					HttpParams params = new HttpParams();
					params.put("channel", BaseApplication.CHANNEL);
					params.put("androidid", android_id);
					params.put("imei", "" + szImei);
					params.put("oaid", ""+oaid);
					OKGoUtils.excutePost(SplashActivity.this, "index/checkdevice", params, 1, new StrCallBack() {
						@Override
						public void requestOk(String response) {
							// In check mode the response body is ignored and the ad loads at once;
							// the pre-M branch below has no such check and always parses.
							if (BaseApplication.isCheckMode) {
								mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
								loadSplashAd();
							} else {
								Gson gson = new Gson();
								JsonObject data = gson.fromJson(response, JsonObject.class);
								JsonObject re = data.getAsJsonObject("data");
								int new_gift = re.get("new_gift").getAsInt();
								String device_id = re.get("device_id").getAsString();
								BaseApplication.isNewGift = new_gift;
								BaseApplication.device_id = device_id;
								// createtime is in seconds, so it is multiplied by 1000. For
								// example, 3600 becomes 3,600,000 ms. Comparing yyyy-MM-dd strings
								// in the default time zone marks the user new only when the
								// account was created on today's calendar date. With no
								// createtime, isNewUser and the ad IDs keep their previous values.
								if (re.get("createtime") != null) {
									long createtime= re.get("createtime").getAsLong();
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
									String format = sdf.format(new Date(createtime*1000L));
									String format1 = sdf.format(new Date(System.currentTimeMillis()));
									if (format.equals(format1)){
										BaseApplication.isNewUser = 1;
										Constant.AD_FEED_ID = Constant.AD_FEED_ID6;
										Constant.AD_SPLASH_ID = Constant.AD_SPLASH_ID6;
										Constant.AD_REWARD_ID = Constant.AD_REWARD_ID6;
									}else {
										BaseApplication.isNewUser = 0;
										Constant.AD_FEED_ID = Constant.AD_FEED_ID7;
										Constant.AD_SPLASH_ID = Constant.AD_SPLASH_ID7;
										Constant.AD_REWARD_ID = Constant.AD_REWARD_ID7;
									}
								}
								initNotification();
								mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
								loadSplashAd();
							}
						}
					});
				}
			}
		} else {
			// Same flow as the M branch without the permission check, since runtime permissions do
			// not apply before M.
			szImei = mTelephonyMgr.getDeviceId();
			if (szImei == null || szImei.equals("")) {
				String uuid = getUUID();
				if (uuid != null && !uuid.isEmpty()){
					szImei = uuid;
					BaseApplication.device_id = szImei;
				}
			} else {
				BaseApplication.device_id = ""+szImei;
			}
			String android_id = Settings.System.getString(getContentResolver(), "android_id");
			Log.d(TAG, "android_id:" + android_id);
			if (!isCheck) {
				isCheck = true;
				HttpParams params = new HttpParams();
				params.put("channel", BaseApplication.CHANNEL);
				params.put("androidid", android_id);
				params.put("imei", "" + szImei);
				params.put("oaid", ""+oaid);
				OKGoUtils.excutePost(SplashActivity.this, "index/checkdevice", params, 1, new StrCallBack() {
					@Override
					public void requestOk(String response) {
						Gson gson = new Gson();
						JsonObject data = gson.fromJson(response, JsonObject.class);
						JsonObject re = data.getAsJsonObject("data");
						int new_gift = re.get("new_gift").getAsInt();
						String device_id = re.get("device_id").getAsString();
						BaseApplication.isNewGift =new_gift;
						BaseApplication.device_id = device_id;
						if (re.get("createtime") != null) {
							long createtime= re.get("createtime").getAsLong();
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							String format = sdf.format(new Date(createtime*1000L));
							String format1 = sdf.format(new Date(System.currentTimeMillis()));
							if (format.equals(format1)){
								BaseApplication.isNewUser = 1;
								Constant.AD_FEED_ID = Constant.AD_FEED_ID6;
								Constant.AD_SPLASH_ID = Constant.AD_SPLASH_ID6;
                                Constant.AD_REWARD_ID = Constant.AD_REWARD_ID6;
							}else {
								BaseApplication.isNewUser = 0;
								Constant.AD_FEED_ID = Constant.AD_FEED_ID7;
								Constant.AD_SPLASH_ID = Constant.AD_SPLASH_ID7;
                                Constant.AD_REWARD_ID = Constant.AD_REWARD_ID7;
							}
						}
						initNotification();
						mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
						loadSplashAd();
					}
				});
			}
		}
	}
	/**
	 * 判断渠道AB测试的模式
	 */
	private void reqABTest() {
		((BaseApplication) getApplication()).initUmeng();
		HttpParams params = new HttpParams();
		params.put("channel", BaseApplication.CHANNEL);
		OKGoUtils.excuteGet(SplashActivity.this, "common/check_status", params, 1, new StrCallBack() {
			@Override
			public void requestOk(String response) {
				Gson gson = new Gson();
				JsonObject result = gson.fromJson(response, JsonObject.class);
				JsonObject data = result.getAsJsonObject("data");
				String r = data.get("status").getAsString();
				if (r != null) {
					// Equality with "Y" is the only way check mode turns on; any other status,
					// including lower case, means false.
					BaseApplication.isCheckMode = r.equals("Y");
					ShareManager shareManager = new ShareManager(getApplicationContext(), "user");
					// Persisting "1" or "0" lets notifiAgreementDialog skip the dialog on the next
					// launch only when check mode was on and privacy was accepted.
					shareManager.setShare("checkmode", BaseApplication.isCheckMode ? "1" : "0");
					if (BaseApplication.isCheckMode) {
                        Constant.AD_FEED_ID = "321";
						Constant.AD_SPLASH_ID = "12316";
						Constant.AD_REWARD_ID = "1251231";
						BaseApplication.ABTest = true;
						Constant.VI_TIP = "";
                        requestSDK();
					} else {
						requestSDK();
						BaseApplication.ABTest = false;
						Constant.VI_TIP = "视频正在加载，请稍后再试";
					}
				} else {
					requestSDK();
					BaseApplication.ABTest = false;
					Constant.VI_TIP = "视频正在加载，请稍后再试";
				}
			}
		});
	}



    String oaid = "";
    String szImei = "";
	private boolean isCheck = false;

	/**
	 * Builds a UUID from the device build fields and serial for use when no IMEI is available. The
	 * high 64 bits are the hash of "35" plus 13 digits, each a field's length mod 10. For example,
	 * a BOARD value of 12 characters adds the digit 2. The low bits are the serial's hash.
	 */
	public String getUUID(){
				String serial = null;
				String m_szDevIDShort = "35" +
						(Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
						(Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
						(Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
						(Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
						(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
						(Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
						(Build.USER.length() % 10);
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE);
						serial = Build.getSerial();
					} else {
						serial = Build.SERIAL;
					}
					// The int hash codes widen to long with sign extension, so a negative hash
					// fills the upper 32 bits of its half with ones.
					return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
				} catch (Exception e) {
					return new UUID(m_szDevIDShort.hashCode(), "serial".hashCode()).toString();
				}
			}




	@Override
	public void onResume() {
		super.onResume();
		// Clearing pending messages first stops a queued MSG_GO_MAIN from opening MainActivity a
		// second time.
		if (mForceGoMain) {
			mHandler.removeCallbacksAndMessages(null);
			goToMainActivity();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Requests a splash ad for Constant.AD_SPLASH_ID, whose value depends on the earlier check
	 * mode and new-user choices. AD_TIME_OUT is passed to the SDK as its own timeout alongside the
	 * handler fallback. Each outcome reports through UB before or while leading to
	 * goToMainActivity.
	 */
	private void loadSplashAd() {
		mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
//加载开屏广告
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(Constant.AD_SPLASH_ID)
				.setSplashButtonType(2) //可选，点击按钮样式
				.setDownloadType(1) //可选，下载样式
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)   //必填，开屏广告请求的长和宽
				.build();

		mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				Log.d(TAG,errorMsg);
				mHasLoaded = true;
				showToast(errorMsg);
				// Failure reports pass 0 where the shown-ad path passes 1, with the SDK error code
				// last; onTimeout reports 0 as the code.
				UB.uploadView(SplashActivity.this, Constant.AD_SPLASH_ID, "欢迎页-开屏", 0, 0, errorCode);
				goToMainActivity();
			}

			@Override
			public void onTimeout() {
				mHasLoaded = true;
				showToast("开屏广告加载超时");
				UB.uploadView(SplashActivity.this, Constant.AD_SPLASH_ID, "欢迎页-开屏", 0, 0, 0);
				goToMainActivity();
			}

			@Override
			public void onSplashAdLoad(TTSplashAd ad) {
				Log.d(TAG, "开屏广告请求成功");
				mHasLoaded = true;
				// A loaded ad cancels the MSG_GO_MAIN fallback, so from now on only the ad's skip
				// or countdown end, or a missing view, leads onward.
				mHandler.removeCallbacksAndMessages(null);
				if (ad == null) {
					UB.uploadView(SplashActivity.this, Constant.AD_SPLASH_ID, "欢迎页-开屏", 1, 0, 0);
					goToMainActivity();
					return;
				}
				//获取SplashView
				View view = ad.getSplashView();
				// removeAllViews before adding keeps one splash view in the container.
				if (view != null) {
					mSplashContainer.removeAllViews();
					//把SplashView 添加到ViewGroup中
					mSplashContainer.addView(view);
				} else {
					UB.uploadView(SplashActivity.this, Constant.AD_SPLASH_ID, "欢迎页-开屏", 1, 0, 0);
					goToMainActivity();
				}

				//设置SplashView的交互监听器
				ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
						Log.d(TAG, "onAdClicked");
						showToast("开屏广告点击");
						UB.uploadClick(SplashActivity.this, Constant.AD_SPLASH_ID, "欢迎页-开屏", 0, 0);

					}

					@Override
					public void onAdShow(View view, int type) {
						Log.d(TAG, "onAdShow");
						UB.uploadView(SplashActivity.this, Constant.AD_SPLASH_ID, "欢迎页-开屏", 1, 1, 0);
						showToast("开屏广告展示");
					}

					@Override
					public void onAdSkip() {
						Log.d(TAG, "onAdSkip");
						showToast("开屏广告跳过");
						goToMainActivity();

					}

					@Override
					public void onAdTimeOver() {
						Log.d(TAG, "onAdTimeOver");
						showToast("开屏广告倒计时结束");
						goToMainActivity();
					}
				});

				//处理下载类广告
				if (ad.getInteractionType() == 4) {

					ad.setDownloadListener(new TTAppDownloadListener() {
						// Per-listener flag so the "downloading" toast shows once per ad even
						// though progress callbacks repeat.
						boolean hasShow = false;

						@Override
						public void onIdle() {

						}

						@Override
						public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
							if (!hasShow) {
								showToast("下载中...");
								hasShow = true;
							}
						}

						@Override
						public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
							showToast("下载暂停...");
						}

						@Override
						public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
							showToast("下载失败...");
						}

						@Override
						public void onDownloadFinished(long totalBytes, String fileName, String appName) {

						}

						@Override
						public void onInstalled(String fileName, String appName) {

						}


					});
				}

			}
		}, AD_TIME_OUT);

	}

	/**
	 * Starts MainActivity, empties the ad container and finishes, so back from MainActivity does
	 * not return to the splash.
	 */
	private void goToMainActivity() {
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		mSplashContainer.removeAllViews();
		this.finish();
	}

	private void showToast(String msg){
		TToast.show(this, msg);
	}

	@Override
	public void handleMsg(Message msg) {
		// Acts only if no ad callback has set mHasLoaded; otherwise the ad's own callbacks handle
		// navigation.
		if (msg.what == MSG_GO_MAIN) {
			//如果广告长时间没有加载则直接跳到主页面
			if (!mHasLoaded) {
				showToast("广告已超时，跳到主页面");
				goToMainActivity();
			}
		}
	}


	@Override
	protected int getContentViewId() {
		// The layout is set directly in onCreate with setContentView, not through this value.
		return 0;
	}

	@Override
	protected int getFragmentContentId() {
		return 0;
	}

}
