/*
 * Checks through states() and the setter that copyAndUpdate changes only the map it returns, that
 * a map built without startFrozen = false rejects writes with IllegalStateException, and that
 * markDone returns the map its lambda gives, which then rejects writes while the receiver stays
 * writable.
 */
package app.state

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class MapStateUpdaterTest {
    private val a = StateKey("a")
    private val b = StateKey("b")

    @Test
    fun copyAndUpdateEditsACopyAndMarkDoneFreezesTheDelegatesMap() {
        // check is a suspend function, so this JUnit method runs it inside runBlocking.
        runBlocking { check() }
    }

    private suspend fun check() {
        val source = StateMap(linkedMapOf<StateKey, Any>(a to 1))
        val copy = source.copyAndUpdate { this[b] = 2 }
        assertEquals(mapOf(a to 1), source.states())
        assertEquals(mapOf(a to 1, b to 2), copy.states())
        assertThrows(IllegalStateException::class.java) { source[b] = 3 }

        val unfrozen = StateMap(linkedMapOf(), startFrozen = false)
        val other = StateMap(linkedMapOf(), startFrozen = false)
        val done = unfrozen.markDone { other }
        assertSame(other, done)
        unfrozen[a] = 1
        assertThrows(IllegalStateException::class.java) { other[a] = 1 }
    }
}
