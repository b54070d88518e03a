/*
 * Keeps the locals of owner.p (collector and index) between suspensions. When resumed, k stores
 * the result, sets the sign bit of label and calls owner.p again with this frame.
 */
package app.camera.coroutine;

import app.camera.coroutine.h_2;
import kotlin.coroutines.Continuation;

public final class CollectorContinuation extends h6.c_2 {
    public Object result;
    public int label;
    public h_2 collector;
    public int index;
    public final a5.e_2 owner;

    public CollectorContinuation(a5.e_2 owner, Continuation completion) {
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
