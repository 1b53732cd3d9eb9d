// Stand-in for the PermissionUtils library: asks for runtime permissions and runs the matching action.
package com.github.kayvannj.permission_utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static PermissionRequestObject with(Activity activity) {
        return new PermissionRequestObject(activity);
    }

    public static class PermissionRequestObject {
        private final Activity activity;
        private String[] permissions;
        private Func granted;
        private Func denied;
        private int requestCode;

        PermissionRequestObject(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequestObject request(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequestObject onAllGranted(Func func) {
            granted = func;
            return this;
        }

        public PermissionRequestObject onAnyDenied(Func func) {
            denied = func;
            return this;
        }

        public PermissionRequestObject ask(int requestCode) {
            this.requestCode = requestCode;
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                run(granted);
            } else {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
            }
            return this;
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != this.requestCode) {
                return;
            }
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            run(all ? granted : denied);
        }

        private static void run(Func f) {
            if (f != null) {
                f.call();
            }
        }
    }
}
