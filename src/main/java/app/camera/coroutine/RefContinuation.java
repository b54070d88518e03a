/*
 * Resume frame for the static n0_2.f, which keeps a Ref between suspensions. k stores the result,
 * sets the sign bit of label and calls n0_2.f with null for both arguments.
 */
package app.camera.coroutine;

import app.camera.coroutine.n0_2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

public final class RefContinuation extends h6.c_2 {
    public Ref.ObjectRef ref;
    public Object result;
    public int label;

    public RefContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return n0_2.f(null, null, this);
    }
}
