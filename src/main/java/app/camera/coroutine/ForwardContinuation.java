package app.camera.coroutine;

import app.camera.coroutine.r_2;
import kotlin.coroutines.Continuation;

public final class ForwardContinuation extends h6.c_2 {
    public Object value;
    public Object result;
    public int label;
    public final r_2 owner;

    public ForwardContinuation(r_2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // The sign bit marks resumption, and value holds the item across the suspension in
        // owner.d.
        this.label |= Integer.MIN_VALUE;
        return this.owner.d(null, this);
    }
}
