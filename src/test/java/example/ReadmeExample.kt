/*
 * Runs under Robolectric: passes timeout=1500 and delay=250 to SaveTask on the test application's
 * SettingsHolder, prints the store's first data value, then shares a three-frame upstream through
 * a SharedFlowImpl from a CameraSuspendLambda launched as a child coroutine, collects three values
 * and cancels that child.
 */
package example

import app.camera.coroutine.CameraSuspendLambda
import app.camera.coroutine.WhileSubscribedStrategy
import app.camera.coroutine.SharedFlowImpl
import app.coroutine.SaveTask
import app.settings.SettingsHolder
import app.settings.storeFor
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The README's example: run it with `mvn -B test -Dtest=ReadmeExample`. */
@RunWith(RobolectricTestRunner::class)
class ReadmeExample {
    @Test
    fun saveSettingsAndShareAFlow() = runBlocking {
        val holder = SettingsHolder(RuntimeEnvironment.getApplication())
        println("saving timeout=1500 and delay=250")
        SaveTask("timeout", holder, 1500).invoke(this)
        SaveTask("delay", holder, 250).invoke(this)
        println("settings read back: ${storeFor(holder.context).data.first()}")

        val upstream = flow {
            println("upstream started")
            for (frame in listOf("frame-1", "frame-2", "frame-3")) emit(frame)
        }
        // With replay 1, buffer capacity 1 and SUSPEND, once a subscribed collector has one value
        // unread, tryEmit fails and emit suspends until that collector takes the value.
        val shared = SharedFlowImpl(1, 1, BufferOverflow.SUSPEND)
        @Suppress("UNCHECKED_CAST")
        val sharing = CameraSuspendLambda(WhileSubscribedStrategy(), upstream, shared, null, 1) as suspend (Any?) -> Any?
        val job = launch { sharing(this) }
        val received = shared.take(3).onEach { println("collector received $it") }.toList()
        println("collector got $received")
        // runBlocking waits for its children, so the sharing coroutine is cancelled here instead
        // of being left to finish on its own.
        job.cancel()
    }
}
