/*
 * Tests MainActivity's bottom tabs, its review-mode menu, the effects of the egg extra and of the
 * sel methods, and the timed gold red-pack and sign dialogs. The helpers idle the main looper
 * before each lookup because fragment transactions and dialogs commit asynchronously. Dialogs are
 * found by their tags, "0" and "1".
 */
package com.velrevik.jiufang.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velrevik.jiufang.AppTest;
import com.velrevik.jiufang.BaseApplication;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.ui.community.CommunityFragment;
import com.velrevik.jiufang.ui.earn.EarnFragment;
import com.velrevik.jiufang.ui.earn.EggActivity;
import com.velrevik.jiufang.ui.scratch.ScratchDetailFragment;
import com.velrevik.jiufang.ui.word.WordFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    private static MainActivity start(String egg) {
        // A null egg takes the plain launch path.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("egg", egg)).setup().get();
    }

    private static BottomNavigationView tabs(MainActivity main) {
        return main.findViewById(R.id.bottom_view);
    }

    private static Fragment select(MainActivity main, int tab) {
        tabs(main).setSelectedItemId(tab);
        return shown(main);
    }

    private static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions commit; otherwise the previous fragment
        // would be found.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(MainActivity main, String tag, int id) {
        main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id).performClick();
    }

    private static String dialogText(MainActivity main, String tag, int id) {
        shadowOf(getMainLooper()).idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null once the dialog fragment is gone, which is how the tests check that a click
        // closed it.
        return dialog == null ? null : ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void tabsOpenTheirFragments() {
        MainActivity main = start(null);
        assertTrue(shown(main) instanceof WordFragment);
        assertEquals(R.id.item_tab3, tabs(main).getSelectedItemId());
        assertEquals(5, tabs(main).getMenu().size());
        assertTrue(select(main, R.id.item_tab1) instanceof CommunityFragment);
        assertTrue(select(main, R.id.item_tab2) instanceof EarnFragment);
        assertTrue(select(main, R.id.item_tab5) instanceof ScratchDetailFragment);
        assertTrue(select(main, R.id.item_tab3) instanceof WordFragment);
    }

    @Test
    public void reviewModeShowsReviewMenuOnCommunity() {
        // Review mode is forced on; each channel here is one the stub server was built with in
        // AppTest.
        BaseApplication.isCheckMode = true;
        for (String channel : new String[]{"and-review", "and-xiaomi-8"}) {
            BaseApplication.CHANNEL = channel;
            MainActivity main = start(null);
            assertTrue(shown(main) instanceof CommunityFragment);
            assertEquals(R.id.item_tab1, tabs(main).getSelectedItemId());
            // and-review keeps three tabs and and-xiaomi-8 two; in both, tab4 is present and tab2,
            // the Earn tab, is removed.
            assertEquals(channel.equals("and-review") ? 3 : 2, tabs(main).getMenu().size());
            assertNotNull(tabs(main).getMenu().findItem(R.id.item_tab4));
            assertNull(tabs(main).getMenu().findItem(R.id.item_tab2));
        }
    }

    @Test
    public void eggExtrasAndSelFlags() {
        // egg_back leaves the default tab, while lottery_back opens EggActivity at once.
        assertTrue(shown(start("egg_back")) instanceof WordFragment);
        MainActivity main = start("lottery_back");
        assertEquals(EggActivity.class.getName(), started(main));

        // The sel values traced below: sel4 and 4 give Earn, 5 and 7 give Scratch, 0 starts
        // EggActivity and 10 gives Community on tab1; sel(4) also opens dialog "1".
        main.sel4();
        assertTrue(shown(main) instanceof EarnFragment);
        assertEquals(R.id.item_tab2, tabs(main).getSelectedItemId());
        main.sel(5);
        assertTrue(shown(main) instanceof ScratchDetailFragment);
        assertEquals(R.id.item_tab5, tabs(main).getSelectedItemId());
        main.sel(7);
        assertTrue(shown(main) instanceof ScratchDetailFragment);
        main.sel(0);
        assertEquals(EggActivity.class.getName(), started(main));
        main.sel(4);
        assertTrue(shown(main) instanceof EarnFragment);
        assertEquals("签到红包", dialogText(main, "1", R.id.tv_dialog_message));
        main.sel(10);
        assertTrue(shown(main) instanceof CommunityFragment);
        assertEquals(R.id.item_tab1, tabs(main).getSelectedItemId());
    }

    @Test
    public void countdownRedPackDoubleAndSignDialog() {
        MainActivity main = start(null);
        // 62 minutes of looper clock is enough for the red-pack timer to fire and show dialog "0".
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(62));
        String text = dialogText(main, "0", R.id.tv_dialog_message);
        assertTrue(text, text.matches("\\+\\d+金币"));
        int gold = Integer.parseInt(text.replaceAll("\\D", ""));
        // The amount stays within 5 to 19; for example, "+7金币" gives 7.
        assertTrue(gold >= 5 && gold <= 19);

        // Cancelling dialog "0" closes it and opens dialog "1" with triple the amount, so 7
        // becomes "+21金币".
        click(main, "0", R.id.tv_dialog_cancel);
        assertNull(dialogText(main, "0", R.id.tv_dialog_message));
        assertEquals("+" + gold * 3 + "金币", dialogText(main, "1", R.id.tv_dialog_message));
        click(main, "1", R.id.tv_dialog_ok);
        assertNull(dialogText(main, "1", R.id.tv_dialog_ok));

        // openHongbaoyuDialog reuses tag "1" for the sign dialog.
        main.openHongbaoyuDialog();
        assertEquals("签到红包", dialogText(main, "1", R.id.tv_dialog_message));
        click(main, "1", R.id.tv_dialog_ok);
        assertNull(dialogText(main, "1", R.id.tv_dialog_ok));
    }

    @Test
    public void abTestGroupGetsNoRedPackNorSignDialog() {
        // With the A/B flag on, neither the timer nor openHongbaoyuDialog may add any
        // DialogFragment.
        BaseApplication.ABTest = true;
        MainActivity main = start(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(62));
        main.openHongbaoyuDialog();
        shadowOf(getMainLooper()).idle();
        // Every fragment is checked, so a dialog added under any tag fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof DialogFragment);
        }
    }
}
