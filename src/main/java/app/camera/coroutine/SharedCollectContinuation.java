/*
 * Holds the state of StateFlowImpl.p across suspensions: the collector, its latch slot, the job,
 * and the last value and state. k stores the result, sets the sign bit of label and calls owner.p
 * again with this frame.
 */
package app.camera.coroutine;

import app.camera.coroutine.h_2;
import app.camera.coroutine.StateFlowImpl;
import kotlin.coroutines.Continuation;

public final class SharedCollectContinuation extends h6.c_2 {
    public h_2 collector;
    public SingleUseLatch slot;
    public kotlinx.coroutines.Job job;
    public Object value;
    public Object state;
    public Object result;
    public int label;
    public final StateFlowImpl owner;

    public SharedCollectContinuation(StateFlowImpl owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.p(null, this);
    }
}
