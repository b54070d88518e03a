/*
 * Tracks the index a single collector occupies in a SharedFlowImpl, where -1 means the slot is
 * free. a claims a free slot at the flow's d0 and lowers the flow's e0 to that index if needed; b
 * frees the slot and returns the continuations that flow.v gives for the old index.
 */
package app.camera.coroutine;

import app.camera.coroutine.SharedFlowImpl;

import b7.b_2;
import b7.d_2;
import kotlin.coroutines.Continuation;

public final class MinIndexTracker extends d_2 {
    public long index = -1;
    public Continuation waiter;

    @Override
    public final boolean a(b_2 b_2Var) {
        SharedFlowImpl flow = (SharedFlowImpl) b_2Var;
        long j = this.index;
        if (j >= 0) {
            // A slot that is already claimed (index of 0 or more) is refused, so a slot cannot be
            // claimed twice.
            return false;
        }
        long j6 = flow.d0;
        if (j6 < flow.e0) {
            flow.e0 = j6;
        }
        this.index = j6;
        return true;
    }

    @Override
    public final Continuation[] b(b_2 b_2Var) {
        SharedFlowImpl flow = (SharedFlowImpl) b_2Var;
        long j = this.index;
        // The slot is reset to its free state before flow.v runs, but v still receives the old
        // index.
        this.index = -1;
        this.waiter = null;
        return flow.v(j);
    }
}
