/*
 * Checks the text, equality and hash of the sharing strategies. Also checks that each throw helper
 * raises its exception type with a message built from its arguments.
 */
package app.camera.coroutine

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class StrategiesAndThrowsTest {
    @Test
    fun sharingStrategiesPrintCompareAndHash() {
        val eagerly = SharingStartedKind(0)
        assertEquals("SharingStarted.Eagerly", eagerly.toString())
        assertEquals("SharingStarted.Lazily", SharingStartedKind(1).toString())
        // SharingStartedKind compares by identity: a second instance of kind 0 is not equal, and
        // the hash is the identity hash.
        assertEquals(eagerly, eagerly)
        assertNotEquals(eagerly, SharingStartedKind(0))
        assertEquals(System.identityHashCode(eagerly), eagerly.hashCode())

        val whileSubscribed = WhileSubscribedStrategy()
        assertEquals("SharingStarted.WhileSubscribed()", whileSubscribed.toString())
        // WhileSubscribedStrategy compares by value. Two default instances are equal and share a
        // hash, and that hash equals the hash of Long.MAX_VALUE.
        assertEquals(whileSubscribed, WhileSubscribedStrategy())
        assertNotEquals(whileSubscribed, eagerly)
        assertEquals(WhileSubscribedStrategy().hashCode(), whileSubscribed.hashCode())
        assertEquals(Long.MAX_VALUE.hashCode(), whileSubscribed.hashCode())
    }

    @Test
    fun throwHelpersThrowTheirTypeAndMessage() {
        // assertThrows fails when nothing is thrown or the thrown type does not match, and
        // otherwise returns the exception. Its message must equal message, where null means no
        // message.
        fun check(type: Class<out Throwable>, message: String?, call: () -> Unit) =
            assertEquals(message, assertThrows(type, call).message)

        // The value comes first among the arguments but goes after the prefix, so 5 and "bad: "
        // give "bad: 5".
        check(IllegalArgumentException::class.java, "bad: 5") { ExceptionHelper.throwIllegalArgumentWithMessage(5, "bad: ") }
        // "x", 1, 2 and 3 are concatenated and "!" is appended, giving "x123!".
        check(IllegalStateException::class.java, "x123!") { ExceptionHelper.throwIllegalStateExclaim("x", 1, 2, 3) }
        check(ClassCastException::class.java, null) { ExceptionHelper.throwClassCast() }
        check(java.util.concurrent.RejectedExecutionException::class.java, "pool is shutting down") {
            ExceptionHelper.throwRejectedShutdown("pool")
        }
        check(IndexOutOfBoundsException::class.java, "i") { ExceptionHelper.throwIndexOutOfBounds("i") }
        // The mixed parts are concatenated without separators: "at ", 1, "a", 2, "b" give "at
        // 1a2b".
        check(IndexOutOfBoundsException::class.java, "at 1a2b") {
            ExceptionHelper.throwIndexOutOfBoundsDetailed("at ", 1, "a", 2, "b")
        }
        check(b6.b_2::class.java, "lateinit property p has not been initialized") {
            ExceptionHelper.throwIllegalStateWithCode("lateinit property ", "p", " has not been initialized")
        }
        check(b6.b_2::class.java, null) { ExceptionHelper.throwIllegalStateEmpty() }
        check(IllegalArgumentException::class.java, "a123") { ExceptionHelper.throwIllegalArgumentDetailed("a", 1, 2, 3) }
        check(IllegalStateException::class.java, "sb12") {
            // The StringBuilder's content comes first, followed by 1 and 2.
            ExceptionHelper.throwIllegalStateFromBuilder(StringBuilder("sb"), 1, 2)
        }
        check(IllegalStateException::class.java, "v: 7") { ExceptionHelper.throwIllegalStateWithValue(7, "v: ") }
        check(IllegalStateException::class.java, "m12") { ExceptionHelper.throwIllegalStateMessage("m", 1, 2) }
        check(IllegalArgumentException::class.java, null) { ExceptionHelper.throwIllegalArgumentEmpty() }
    }
}
