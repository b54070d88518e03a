/*
 * Resume frame for owner.d that carries no locals apart from result and label. k stores the
 * result, sets the sign bit of label and calls owner.d again.
 */
package app.camera.coroutine;

import app.camera.coroutine.e_2;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends h6.c_2 {
    public Object result;
    public int label;
    public final e_2 owner;

    public EmitContinuation(e_2 owner, Continuation completion) {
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
