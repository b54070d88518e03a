// Stands in for CameraX camera-pipe's Logger helpers under their R8 name: e = is debug on for the tag, a = debug, k = warn.
package d4;

import android.util.Log;

public final class h0_2 {
    private h0_2() {
    }

    public static boolean e(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void k(String tag, String message) {
        Log.w(tag, message);
    }
}
