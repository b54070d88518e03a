package app.camera.coroutine;

import app.coroutine.k1_2;
import app.coroutine.l1_2;
import app.coroutine.m1_2;
import app.coroutine.u1_2;
import kotlin.coroutines.Continuation;

/**
 * kind picks one of six predicates over argument. Kinds 2 to 5 share the k1_2 type.
 */
public final class PredicateLambda extends h6.g_2 implements o6.p_2 {
    public Object argument;
    public final int kind;

    public PredicateLambda(int i9, Continuation continuation, int i10) {
        super(i9, continuation);
        this.kind = i10;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // g binds obj into a fresh copy through i, then runs that copy at once with
                // b6.n_2.a.
                return ((PredicateLambda) i((Continuation) obj2, (SessionCommand) obj)).k(b6.n_2.a);
            case 1:
                return ((PredicateLambda) i((Continuation) obj2, (r1.r0_2) obj)).k(b6.n_2.a);
            case 2:
                return ((PredicateLambda) i((Continuation) obj2, (k1_2) obj)).k(b6.n_2.a);
            case 3:
                return ((PredicateLambda) i((Continuation) obj2, (k1_2) obj)).k(b6.n_2.a);
            case 4:
                return ((PredicateLambda) i((Continuation) obj2, (k1_2) obj)).k(b6.n_2.a);
            default:
                return ((PredicateLambda) i((Continuation) obj2, (k1_2) obj)).k(b6.n_2.a);
        }
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0: {
                // The copy keeps this kind, so g, i and k must list the same kinds. An unknown
                // kind falls to case 5.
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
                d4.k0_2.b(obj);
                // This is true for STOP and STOP_AND_RESET_REPLAY_CACHE, and false only for START.
                return Boolean.valueOf(sessionCommand != SessionCommand.START);
            case 1:
                d4.k0_2.b(obj);
                // This is true unless argument is an r1.i0_2.
                return Boolean.valueOf(!(((r1.r0_2) this.argument) instanceof r1.i0_2));
            case 2:
                d4.k0_2.b(obj);
                k1_2 k1_2Var = (k1_2) this.argument;
                // This is true when argument is an m1_2 or an l1_2.
                return Boolean.valueOf((k1_2Var instanceof m1_2) || (k1_2Var instanceof l1_2));
            case 3:
                d4.k0_2.b(obj);
                // The primitive boolean is autoboxed, so the result type matches the other cases.
                return (k1_2) this.argument instanceof l1_2;
            case 4:
                d4.k0_2.b(obj);
                return Boolean.valueOf(!(((k1_2) this.argument) instanceof u1_2));
            default:
                d4.k0_2.b(obj);
                // This compares by p6.g_2.a equality against u1_2.a, whereas kind 4 uses an
                // instanceof check.
                return Boolean.valueOf(!p6.g_2.a((k1_2) this.argument, u1_2.a));
        }
    }
}
