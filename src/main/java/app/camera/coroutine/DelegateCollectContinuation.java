/*
 * Keeps the delegate used by owner.p between suspensions. When resumed, k stores the result, sets
 * the sign bit of label and re-enters owner.p with this frame.
 */
package app.camera.coroutine;

import app.camera.coroutine.u_2;
import kotlin.coroutines.Continuation;

public final class DelegateCollectContinuation extends h6.c_2 {
    public Object result;
    public int label;
    public u_2 delegate;
    public final a5.e_2 owner;

    public DelegateCollectContinuation(a5.e_2 owner, Continuation completion) {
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
