/*
 * Sends each value given to d down one of five paths chosen by kind, applied to target. Kind 0
 * stores the value in a Ref and then throws; kind 1 hands it to an l1.a_2 consumer; kind 2 re-runs
 * a data store unless its state is Final; kind 3 routes z events to a shared flow or to a second
 * collector; any other kind republishes camera states. Each branch casts target to its own type,
 * so kind and target must be paired when the adapter is built, or the first value fails with
 * ClassCastException.
 */
package app.camera.coroutine;

import app.camera.coroutine.h_2;
import app.camera.coroutine.StateFlowImpl;

import app.coroutine.o3_2;
import app.coroutine.q3_2;
import camera.CameraState;
import camera.CameraStateOpen;
import datastore.DataStoreImpl;
import datastore.Final;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Ref;

public final class CallbackAdapter implements h_2 {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int i9, Object obj) {
        this.kind = i9;
        this.target = obj;
    }

    @Override
    public final Object d(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ((Ref.ObjectRef) this.target).element = obj;
                // The value is in the Ref before the throw, and the exception carries this
                // adapter, so code that catches it can read the captured value.
                throw new b7.a_2(this);
            case 1:
                ((l1.a_2) this.target).accept(obj);
                return Unit.INSTANCE;
            case 2: {
                Object obj2 = Unit.INSTANCE;
                DataStoreImpl store = (DataStoreImpl) this.target;
                // The store is re-run only when its current state is not Final.
                // COROUTINE_SUSPENDED is passed up unchanged.
                if (!(store.c0.F() instanceof Final)) {
                    Object d = DataStoreImpl.d(store, true, continuation);
                    return d == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? d : obj2;
                }
                return obj2;
            }
            case 3: {
                z.m_2 event = (z.m_2) obj;
                v.n0_2 owner = (v.n0_2) this.target;
                StateFlowImpl shared = owner.a0;
                Object obj3 = Unit.INSTANCE;
                // Events of type z.i_2 and z.k_2 go to the shared flow and Unit is returned;
                // events that are none of the three types are dropped.
                if (event instanceof z.i_2) {
                    shared.d(event, continuation);
                    return obj3;
                } else if (event instanceof z.k_2) {
                    shared.d(event, continuation);
                    return obj3;
                } else if (!(event instanceof z.j_2)) {
                    return obj3;
                } else {
                    // Only z.j_2 reaches owner.c0, which gets Unit rather than the event; a
                    // suspension there is passed up unchanged.
                    Object d4 = owner.c0.d(obj3, continuation);
                    return d4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? d4 : obj3;
                }
            }
            default: {
                CameraState state = (CameraState) obj;
                q3_2 owner = (q3_2) this.target;
                // owner.g and the published state change under the same lock on owner.e, so no
                // other holder of that lock sees a new g without its matching state.
                synchronized (owner.e) {
                    if (state instanceof CameraStateOpen) {
                        // An open state is not forwarded as is: its device is wrapped in o3_2,
                        // kept in owner.g, and a new CameraStateOpen holding the wrapper is
                        // published.
                        o3_2 o3_2Var = new o3_2((v.d_2) ((CameraStateOpen) state).cameraDevice);
                        owner.g = o3_2Var;
                        owner.b(new CameraStateOpen(o3_2Var));
                    } else {
                        owner.b(state);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
