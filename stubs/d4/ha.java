// Stands in for CameraX's CameraXExecutors.directExecutor under its R8 name.
package d4;

import java.util.concurrent.Executor;

public final class ha {
    private static final Executor DIRECT = Runnable::run;

    private ha() {
    }

    public static Executor a() {
        return DIRECT;
    }
}
