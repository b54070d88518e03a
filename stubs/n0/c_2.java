// Stands in for CameraX's R8-merged Consumer lambdas (androidx.core.util.Consumer); kind 0 releases a Surface and its SurfaceTexture.
package n0;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class c_2 implements l1.a_2 {
    private final int kind;
    private final Object first;
    private final Object second;

    public c_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0:
                ((Surface) first).release();
                ((SurfaceTexture) second).release();
                return;
            default:
                throw new AssertionError(kind);
        }
    }
}
