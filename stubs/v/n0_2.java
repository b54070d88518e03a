// Stands in for camera-pipe's Camera2CameraStatusMonitor: the camera's status events, and the availability (a0) and priorities (c0) flows they feed.
package v;

import android.hardware.camera2.CameraManager;
import app.camera.coroutine.h_2;
import app.camera.coroutine.StateFlowImpl;
import camera.query.CameraQueryContinuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class n0_2 {
    /** The camera threads: e is the callback executor, a() the camera handler. */
    public final x.m_2 V;
    public final CameraManager X;
    /** The latest availability status (z.i_2 available, z.k_2 unavailable). */
    public final StateFlowImpl a0;
    /** Receives Unit each time the camera access priorities change (z.j_2). */
    public final h_2 c0;
    /**
     * The status events (z.m_2): a callback flow that registers an availability callback with
     * X while it is collected (CameraQueryContinuation body 11).
     */
    public final Flow<Object> events;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public n0_2(x.m_2 threads, CameraManager manager, StateFlowImpl availability, h_2 priorities) {
        this.V = threads;
        this.X = manager;
        this.a0 = availability;
        this.c0 = priorities;
        this.events = FlowKt.callbackFlow((Function2) new CameraQueryContinuation(this, null, 11));
    }
}
