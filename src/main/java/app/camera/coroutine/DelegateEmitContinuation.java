/*
 * Keeps the value and index that owner.d needs between suspensions. When resumed, k stores the
 * result, sets the sign bit of label and calls owner.d again with this frame.
 */
package app.camera.coroutine;

import app.camera.coroutine.u_2;
import kotlin.coroutines.Continuation;

public final class DelegateEmitContinuation extends h6.c_2 {
    public Object result;
    public int label;
    public Object value;
    public int index;
    public final u_2 owner;

    public DelegateEmitContinuation(u_2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.d(null, this);
    }
}
