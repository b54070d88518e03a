/*
 * Resume frame for the static n0_2.i, which keeps a Ref and a delegate between suspensions. k
 * stores the result, sets the sign bit of label and calls n0_2.i with null for both arguments.
 */
package app.camera.coroutine;

import app.camera.coroutine.n0_2;
import app.camera.coroutine.u_2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

public final class RefDelegateContinuation extends h6.c_2 {
    public Ref.ObjectRef ref;
    public u_2 delegate;
    public Object result;
    public int label;

    public RefDelegateContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return n0_2.i(null, null, this);
    }
}
