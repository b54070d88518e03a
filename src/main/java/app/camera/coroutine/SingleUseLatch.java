package app.camera.coroutine;

import app.camera.coroutine.n0_2;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleUseLatch extends b7.d_2 {
    public final AtomicReference state = new AtomicReference(null);

    @Override
    public final boolean a(b7.b_2 b_2Var) {
        AtomicReference atomicReference = this.state;
        if (atomicReference.get() != null) {
            return false;
        }
        atomicReference.set(n0_2.b);
        return true;
    }

    @Override
    public final f6.c_2[] b(b7.b_2 b_2Var) {
        // Freeing clears state and returns the shared b7.c_2.a.
        this.state.set(null);
        return b7.c_2.a;
    }
}
