/*
 * Checks each PredicateLambda kind by using it as a kotlinx filter over sample values and
 * comparing what passes, in order.
 */
package app.camera.coroutine

import camera.CameraStateClosed
import camera.CameraStateClosing
import camera.CameraStateOpen
import camera.CameraStateUnopened
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PredicateLambdaTest {
    @Suppress("UNCHECKED_CAST")
    private fun passing(kind: Int, vararg values: Any?): List<Any?> = runBlocking {
        flowOf(*values).filter(PredicateLambda(2, null, kind) as suspend (Any?) -> Boolean).toList()
    }

    @Test
    fun eachKindFiltersAsKotlinxPredicate() {
        assertEquals(
            listOf(SessionCommand.STOP, SessionCommand.STOP_AND_RESET_REPLAY_CACHE),
            passing(0, SessionCommand.START, SessionCommand.STOP, SessionCommand.STOP_AND_RESET_REPLAY_CACHE),
        )

        val data = datastore.Data("value", 1)
        // Kind 1 keeps Data and drops Final.
        assertEquals(listOf(data), passing(1, data, datastore.Final(IllegalStateException("closed"))))

        val open = CameraStateOpen("device")
        val closing = CameraStateClosing(null)
        val closed = CameraStateClosed(null)
        val states = arrayOf(CameraStateUnopened.INSTANCE, open, closing, closed)
        // On camera states, kind 2 keeps closing and closed, and kind 3 keeps only closed. Kinds 4
        // and 5 keep everything except unopened.
        assertEquals(listOf(closing, closed), passing(2, *states))
        assertEquals(listOf(closed), passing(3, *states))
        assertEquals(listOf(open, closing, closed), passing(4, *states))
        assertEquals(listOf(open, closing, closed), passing(5, *states))
    }
}
