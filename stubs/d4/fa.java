// Stands in for CameraX's Threads.checkMainThread under its R8 name.
package d4;

import android.os.Looper;

public final class fa {
    private fa() {
    }

    public static void a() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
