/*
 * Hosts the app's bottom-tab screen. It picks a tab menu by BaseApplication.isCheckMode and
 * CHANNEL and maps tab selections to numbered positions, and switchFragment replaces the content
 * of R.id.fragment_main with a new fragment for that position. sel lets other code move the
 * highlighted tab and the fragment together, and an Intent extra named egg decides the first
 * screen after start. While the activity is resumed a CountDownTimer runs. When it finishes and
 * ABTest is false, it shows a red-pack dialog with a random gold amount, and openDoubleDialog
 * reuses that amount tripled.
 */
package com.velrevik.jiufang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.AppActivity;
import com.velrevik.jiufang.base.BaseFragment;
import com.velrevik.jiufang.ui.community.CommunityFragment;
import com.velrevik.jiufang.ui.dialogfragment.DefaultDialogFragment;
import com.velrevik.jiufang.ui.dialogfragment.HongBaoyuDialog;
import com.velrevik.jiufang.ui.earn.EarnFragment;
import com.velrevik.jiufang.ui.earn.EggActivity;
import com.velrevik.jiufang.ui.earn.EggFragment;
import com.velrevik.jiufang.ui.earn.TuiAFragment;
import com.velrevik.jiufang.ui.mine.LoginActivity;
import com.velrevik.jiufang.ui.mine.MineFragment;
import com.velrevik.jiufang.ui.scratch.ScratchDetailFragment;
import com.velrevik.jiufang.ui.word.WordFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends AppActivity implements DefaultDialogFragment.Dialogclick {

    private static final String[] TAGS = {"jizhang", "zuanqian", "jindan", "wode"};
    private ArrayList<Fragment> fragments;
    private BottomNavigationView bottomView;
    private int prePos;
    private String PRE = "PREPOS";

    /**
     * Non-null only while a countdown is active. onPause and onDestroy cancel it and set it to
     * null so the next onResume starts a fresh one.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getTheContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTheFragmentContentId() {
        return R.id.fragment_main;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return WordFragment.newInstance();
    }

    @Override
    protected void initSomething(Bundle state) {
        // The menu is inflated here at runtime. The initial selection is set before the listener
        // below is registered, so that first setSelectedItemId does not run the listener's
        // switchFragment calls.
        bottomView = findViewById(R.id.bottom_view);
        if (BaseApplication.isCheckMode) {
            if (BaseApplication.CHANNEL.equals("and-xiaomi-8")) {
                bottomView.inflateMenu(R.menu.bottom_menu_cm_xiaomi_8);
            } else {
                bottomView.inflateMenu(R.menu.bottom_menu_cm);
            }
            bottomView.setSelectedItemId(R.id.item_tab1);
        } else {
            bottomView.inflateMenu(R.menu.bottom_menu);
            bottomView.setSelectedItemId(R.id.item_tab3);
        }
        bottomView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Tab ids map to switchFragment positions: tab1 to 10, tab2 to 1, tab3 to 2, tab4
                // to 3 and tab5 to 5. Returning true keeps the tapped item shown as selected.
                switch (item.getItemId()) {
                    case R.id.item_tab1:
                        switchFragment(10);
                        break;
                    case R.id.item_tab2:
                        switchFragment(1);
                        break;
                    case R.id.item_tab3:
                        switchFragment(2);
                        break;
                    case R.id.item_tab4:
                        // Without a login, tab4 opens LoginActivity and finishes this activity
                        // instead of showing MineFragment.
                        if (BaseApplication.isLogin) {
                            switchFragment(3);
                        } else {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            finish();
                        }
                        break;
                    case R.id.item_tab5:
                        switchFragment(5);
                        break;
                    default:
                }
                return true;
            }
        });
        // The egg extra decides the first screen. Check mode always goes to position 10, egg_back
        // goes to position 2, and lottery_back opens EggActivity on top. Any other value, or no
        // extra, leaves the start as it is.
        String from = getIntent().getStringExtra("egg");
        if (BaseApplication.isCheckMode) {
            sel(10);
        } else if (from != null && from.equals("egg_back")) {
            sel(2);
        } else if (from != null && from.equals("lottery_back")) {
            startActivity(new Intent(MainActivity.this, EggActivity.class));
        }
    }

    /**
     * Builds a new fragment instance on every call and replaces whatever is in R.id.fragment_main.
     * Positions 1 and 4 both produce EarnFragment.
     */
    private void switchFragment(int pos) {
        BaseFragment baseFragment = null;
        switch (pos) {
            case 0:
                baseFragment = EggFragment.newInstance();
                break;
            case 1:
                baseFragment = EarnFragment.newInstance();
                break;
            case 2:
                baseFragment = WordFragment.newInstance();
                break;
            case 3:
                baseFragment = MineFragment.newInstance();
                break;
            case 4:
                baseFragment = EarnFragment.newInstance();
                break;
            case 5:
                baseFragment = ScratchDetailFragment.newInstance();
                break;
            case 9:
                baseFragment = TuiAFragment.newInstance();
                break;
            case 10:
                baseFragment = CommunityFragment.newInstance();
                break;
            default:
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_main, baseFragment);
        transaction.commit();
    }

    DefaultDialogFragment dialogFragment;

    /**
     * Shows the double dialog with three times the current gold. That is 45 with the default of
     * 15, or 15 to 57 once the timer has set gold to a value from 5 to 19.
     */
    public void openDoubleDialog() {
        dialogFragment = new DefaultDialogFragment(MainActivity.this, DefaultDialogFragment.TYPE_DOUBLE, "red_pack");
        dialogFragment.show(getSupportFragmentManager(), "1");
        dialogFragment.setGold(gold * 3);
    }

    /**
     * Starts at 15 and is overwritten each time the timer finishes with ABTest false. It is shared
     * between the timer dialog and openDoubleDialog.
     */
    int gold = 15;

    /**
     * Same tab and fragment as sel(4), but without the HongBaoyuDialog.
     */
    public void sel4() {
        bottomView.setSelectedItemId(R.id.item_tab2);
        switchFragment(4);
    }

    /**
     * Keeps the bottom bar highlight and the shown fragment in step for callers outside the tab
     * listener. Most flags pass straight to switchFragment. Flag 0 opens EggActivity instead, 4
     * also shows the sign dialog, and 31 selects tab4 and shows position 3. Flags without a branch
     * do nothing.
     */
    public void sel(int flag) {
        if (flag == 1) {
            bottomView.setSelectedItemId(R.id.item_tab2);
            switchFragment(flag);
        } else if (flag == 2) {
            bottomView.setSelectedItemId(R.id.item_tab3);
            switchFragment(flag);
        } else if (flag == 3) {
            bottomView.setSelectedItemId(R.id.item_tab4);
            switchFragment(flag);
        } else if (flag == 4) {
            bottomView.setSelectedItemId(R.id.item_tab2);
            switchFragment(flag);
            HongBaoyuDialog dialog = new HongBaoyuDialog(MainActivity.this, 1, "sign");
            dialog.show(getSupportFragmentManager(), "1");

        } else if (flag == 0) {
            startActivity(new Intent(MainActivity.this, EggActivity.class));
        } else if (flag == 31) {
            bottomView.setSelectedItemId(R.id.item_tab4);
            switchFragment(3);
        } else if (flag == 5) {
            bottomView.setSelectedItemId(R.id.item_tab5);
            switchFragment(flag);
        } else if (flag == 10) {
            bottomView.setSelectedItemId(R.id.item_tab1);
            switchFragment(10);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer == null) {
            // Example: at 10:15:20, min is 45 and sec is 40, so cutTime is (45 * 60 + 40) * 1000 =
            // 2,740,000 ms. At minute 0 and second 0 it is 3,660,000 ms.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            long sec = 60 - calendar.get(Calendar.SECOND);
            long min = 60 - calendar.get(Calendar.MINUTE);
            long cutTime = (min * 60 + sec) * 1000;
            Log.d("sda", "timeeee:" + cutTime);

            countDownTimer = new CountDownTimer(cutTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // When ABTest is false, gold becomes a whole number from 5 to 19, because
                    // Math.random() * 15 truncates to 0 through 14 before 5 is added.
                    if (!BaseApplication.ABTest) {
                        dialogFragment = new DefaultDialogFragment(MainActivity.this, DefaultDialogFragment.TYPE_KIND1, "red_pack");
                        dialogFragment.show(getSupportFragmentManager(), "0");
                        gold = ((int) (Math.random() * 15)) + 5;
                        dialogFragment.setGold(gold);
                    }
                }
            };
            countDownTimer.start();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling and clearing here means the countdown restarts from the current clock on each
        // resume rather than continuing where it stopped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDialogClick() {
        // Dismisses whichever red-pack dialog was assigned last, by openDoubleDialog or by the
        // timer.
        dialogFragment.dismiss();
    }

    public void openHongbaoyuDialog() {
        // Shows the same sign dialog as sel(4), but only when ABTest is false.
        if (!BaseApplication.ABTest) {
            HongBaoyuDialog dialog = new HongBaoyuDialog(MainActivity.this, 1, "sign");
            dialog.show(getSupportFragmentManager(), "1");
        }
    }

}
