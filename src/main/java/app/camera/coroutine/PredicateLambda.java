/*
 * Each instance holds one argument and tests it with the predicate its kind selects. g binds a
 * value into a new instance of the same kind through i, then runs k on that instance. k rethrows
 * if the resume value is a failure, and otherwise returns a Boolean about argument. The instance g
 * is called on keeps no state from the call, so a single instance can serve many values.
 */
package app.camera.coroutine;

import camera.CameraState;
import camera.CameraStateClosed;
import camera.CameraStateClosing;
import camera.CameraStateUnopened;
import datastore.Final;
import datastore.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks one of six predicates over argument. Kinds 2 to 5 share the CameraState type.
 */
public final class PredicateLambda extends h6.g_2 implements o6.p_2 {
    /**
     * Set only on the copies that i makes; an instance built directly keeps null here until i is
     * used.
     */
    public Object argument;
    public final int kind;

    /**
     * i9 is handed to the superclass; every copy made by i passes 2 for it.
     */
    public PredicateLambda(int i9, Continuation continuation, int i10) {
        super(i9, continuation);
        this.kind = i10;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // g binds obj into a fresh copy through i, then runs that copy at once with
                // Unit.INSTANCE.
                return ((PredicateLambda) i((Continuation) obj2, (SessionCommand) obj)).k(Unit.INSTANCE);
            case 1:
                return ((PredicateLambda) i((Continuation) obj2, (State) obj)).k(Unit.INSTANCE);
            case 2:
                return ((PredicateLambda) i((Continuation) obj2, (CameraState) obj)).k(Unit.INSTANCE);
            case 3:
                return ((PredicateLambda) i((Continuation) obj2, (CameraState) obj)).k(Unit.INSTANCE);
            case 4:
                return ((PredicateLambda) i((Continuation) obj2, (CameraState) obj)).k(Unit.INSTANCE);
            default:
                return ((PredicateLambda) i((Continuation) obj2, (CameraState) obj)).k(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0: {
                PredicateLambda copy = new PredicateLambda(2, continuation, 0);
                copy.argument = obj;
                return copy;
            }
            case 1: {
                PredicateLambda copy = new PredicateLambda(2, continuation, 1);
                copy.argument = obj;
                return copy;
            }
            case 2: {
                PredicateLambda copy = new PredicateLambda(2, continuation, 2);
                copy.argument = obj;
                return copy;
            }
            case 3: {
                PredicateLambda copy = new PredicateLambda(2, continuation, 3);
                copy.argument = obj;
                return copy;
            }
            case 4: {
                PredicateLambda copy = new PredicateLambda(2, continuation, 4);
                copy.argument = obj;
                return copy;
            }
            default: {
                PredicateLambda copy = new PredicateLambda(2, continuation, 5);
                copy.argument = obj;
                return copy;
            }
        }
    }

    @Override
    public final Object k(Object obj) {
        switch (this.kind) {
            case 0:
                SessionCommand sessionCommand = (SessionCommand) this.argument;
                // If obj holds a failed Result, its exception is thrown here before argument is
                // read.
                ResultKt.throwOnFailure(obj);
                // Only START gives false; STOP and STOP_AND_RESET_REPLAY_CACHE give true.
                return Boolean.valueOf(sessionCommand != SessionCommand.START);
            case 1:
                ResultKt.throwOnFailure(obj);
                // This is true unless argument is a Final.
                return Boolean.valueOf(!(((State) this.argument) instanceof Final));
            case 2:
                ResultKt.throwOnFailure(obj);
                CameraState state = (CameraState) this.argument;
                // This is true when argument is a CameraStateClosing or a CameraStateClosed.
                return Boolean.valueOf((state instanceof CameraStateClosing) || (state instanceof CameraStateClosed));
            case 3:
                ResultKt.throwOnFailure(obj);
                // The result of instanceof is autoboxed, so this case also returns a Boolean.
                return (CameraState) this.argument instanceof CameraStateClosed;
            case 4:
                ResultKt.throwOnFailure(obj);
                // Gives false only for a CameraStateUnopened instance; for example any
                // CameraStateClosing gives true.
                return Boolean.valueOf(!(((CameraState) this.argument) instanceof CameraStateUnopened));
            default:
                ResultKt.throwOnFailure(obj);
                // This compares by Intrinsics.areEqual equality against CameraStateUnopened.INSTANCE,
                // whereas kind 4 uses an instanceof check.
                return Boolean.valueOf(!Intrinsics.areEqual((CameraState) this.argument, CameraStateUnopened.INSTANCE));
        }
    }
}
