package device;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** ROM facts for the eye-protection overlay. */
public final class SystemInfo {
    /** Runtime permissions (API 23+) gate the overlay. */
    public static boolean isModernApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /** The MIUI major version from its build string ("V12.5.1..." gives 12); 0 on other ROMs. */
    public static int getRomVersion() {
        String v = Build.VERSION.INCREMENTAL;
        if (v == null || !v.matches("V\\d+.*")) {
            return 0;
        }
        return Integer.parseInt(v.substring(1).split("\\D")[0]);
    }

    /** Whether the ROM lets the app draw its overlay (MIUI keeps it as an app op). */
    public static boolean hasRomPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
