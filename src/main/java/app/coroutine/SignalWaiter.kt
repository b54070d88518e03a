/*
 * Lets callers suspend until a session state changes or a timeout passes. Each call registers a
 * fresh Job in a shared list. A watcher launched at construction cancels them all on the change,
 * which ends their joins early. The scope's job is a child of the session job.
 */
package app.coroutine

import app.exec.ExecutionScope
import app.session.Session
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SignalWaiter(session: Session, stateId: String) : AutoCloseable {

    val jobs = CopyOnWriteArrayList<Job>()

    val scope =
        CoroutineScope((session.executor as ExecutionScope).dispatcher + SupervisorJob(session.job as Job))


    init {

        scope.launch {
            session.awaitStateChange(stateId)
            // The watcher runs only once, so a call made after the change waits out its full
            // timeout.
            jobs.forEach { it.cancel() }
        }

    }

    override fun close() {

        scope.cancel()

    }

    suspend fun awaitSignal(
        timeoutMs: Long
    ): Boolean {

        val job = Job()

        jobs.add(job)

        // True when the wait ended before the timeout
        val signalled =
            withTimeoutOrNull(
                timeoutMs,
            ) {
                // A cancelled job's join returns normally, giving a non-null result and so true.
                job.join()
            } != null

        jobs.remove(job)

        return signalled
    }

}
