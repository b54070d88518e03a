package app.camera.coroutine;

import app.camera.coroutine.n0_2;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.Continuation;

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
    public final Continuation[] b(b7.b_2 b_2Var) {
        // Freeing clears state and returns the shared b7.c_2.a.
        this.state.set(null);
        return b7.c_2.a;
    }

    // Marks a new value for this slot's collector: a suspended collector is resumed, an idle one
    // becomes pending, and a free or already pending slot is left alone.
    public final void makePending() {
        AtomicReference atomicReference = this.state;
        while (true) {
            Object current = atomicReference.get();
            if (current == null || current == n0_2.a) {
                return;
            }
            if (current == n0_2.b) {
                if (atomicReference.compareAndSet(current, n0_2.a)) {
                    return;
                }
            } else if (atomicReference.compareAndSet(current, n0_2.b)) {
                ((Continuation) current).resumeWith(kotlin.Unit.INSTANCE);
                return;
            }
        }
    }

    // Clears the pending mark and reports whether it was set.
    public final boolean takePending() {
        return this.state.getAndSet(n0_2.b) == n0_2.a;
    }

    // Suspends the collector until makePending, unless a value is already pending.
    public final Object awaitPending(Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl waiter = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        waiter.initCancellability();
        if (!this.state.compareAndSet(n0_2.b, waiter)) {
            waiter.resumeWith(kotlin.Unit.INSTANCE);
        }
        return waiter.getResult();
    }
}
