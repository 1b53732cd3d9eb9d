/*
 * Drives a first launch end to end under Robolectric. It agrees in the privacy dialog, grants the
 * requested permissions and waits for the splash to finish. It then opens MainActivity from the
 * intent the splash started and prints the visible texts of each screen to standard output;
 * nothing is asserted.
 */
package com.velrevik.jiufang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velrevik.jiufang.ui.MainActivity;
import com.velrevik.jiufang.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start: runs the app in Robolectric from its launcher as a first-time user does,
 * against the stub server, printing what each screen shows. Not one of the tests (run by name).
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        print("SplashActivity: privacy dialog", privacy.getWindow().getDecorView());
        // tv3 is the agree control; SplashActivityTest's agree helper clicks the same view.
        privacy.findViewById(R.id.tv3).performClick();

        // The permission request comes asynchronously after consent, so the looper is run until it
        // appears.
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("\n== SplashActivity: asks for permissions, the user grants them all ==");
        // Discards any activity started so far, so the later read returns the one started after
        // the grant.
        shadowOf(splash).getNextStartedActivity();
        // Granting in the shadow application makes later permission checks pass; the result
        // delivered below covers the request callback itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] granted = new int[permissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(1, permissions, granted);

        waitFor(splash::isFinishing);
        // device_id is printed here because the splash flow replaces the test id that AppTest set.
        print("SplashActivity: splash ad, device " + BaseApplication.device_id, splash.getWindow().getDecorView());
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_view);
        Menu menu = tabs.getMenu();
        // Builds a line such as "tabs: A B [C] D E", with the checked item in brackets.
        StringBuilder line = new StringBuilder("tabs:");
        for (int i = 0; i < menu.size(); i++) {
            line.append(menu.getItem(i).isChecked() ? " [" : " ").append(menu.getItem(i).getTitle())
                    .append(menu.getItem(i).isChecked() ? "]" : "");
        }
        print("MainActivity, " + line, main.findViewById(R.id.fragment_main));
    }

    private static void print(String screen, View root) {
        System.out.println("\n== " + screen + " ==");
        printTexts(root);
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE hides its whole subtree, and
     * only non-empty TextView texts, buttons included, are printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
