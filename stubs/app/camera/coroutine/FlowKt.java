// Stands in for kotlinx's Flow.collect called with an explicit continuation (R8's devirtualised SharedFlowImpl.collect$suspendImpl).
package app.camera.coroutine;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowKt {
    private FlowKt() {
    }

    /** Collects flow into collector with cont as the continuation; returns COROUTINE_SUSPENDED or the result. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object collect(Flow flow, FlowCollector collector, Continuation cont) {
        return flow.collect(collector, cont);
    }
}
