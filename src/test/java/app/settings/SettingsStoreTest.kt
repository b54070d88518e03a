/*
 * Saves two values through SaveTask into the app's settings file. Then reads that file through a
 * new SettingsStore to check that both values persisted.
 */
package app.settings

import app.coroutine.SaveTask
import app.state.StateKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    @Test
    fun saveTasksKeepEachValueUnderItsKeyForANewStoreToRead() = runBlocking {
        val holder = SettingsHolder(RuntimeEnvironment.getApplication())
        SaveTask("timeout", holder, 1234).invoke(this)
        SaveTask("delay", holder, 5).invoke(this)
        val read = SettingsStore(storeFor(holder.context).file).data.first()
        // The Int values come back as Longs under StateKey keys, so 1234 reads as 1234L.
        assertEquals(mapOf(StateKey("timeout") to 1234L, StateKey("delay") to 5L), read.states())
    }
}
