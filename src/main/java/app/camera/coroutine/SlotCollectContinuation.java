/*
 * Keeps the collector, b7.t_2 slot and index that owner.p needs between suspensions. k stores the
 * result, sets the sign bit of label and calls owner.p again with this frame.
 */
package app.camera.coroutine;

import app.camera.coroutine.h_2;
import kotlin.coroutines.Continuation;

public final class SlotCollectContinuation extends h6.c_2 {
    public Object result;
    public int label;
    public h_2 collector;
    public b7.t_2 slot;
    public int index;
    public final a5.e_2 owner;

    public SlotCollectContinuation(a5.e_2 owner, Continuation completion) {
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
