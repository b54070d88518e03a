/*
 * Tests DataStoreImpl on an in-memory Storage: how data emits and fails, how updates pass in order
 * through the write actor, migrations, and re-reads after an update notification. Each test runs
 * inside test(), which supplies a separately cancelled scope for the store and a ten-second
 * timeout, so a stuck flow fails instead of hanging.
 */
package app.camera.coroutine

import channels.BufferedChannel
import datastore.DataMigration
import datastore.DataStoreImpl
import datastore.Storage
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CameraSuspendLambdaDataStoreTest {
    /**
     * read throws fail when one is given and otherwise returns value; store overwrites value, so
     * tests can check what was persisted.
     */
    private class Mem(var value: Any?, val fail: Throwable? = null) : Storage() {
        override fun read(): Any? = fail?.let { throw it } ?: value

        override fun store(value: Any?) {
            this.value = value
        }
    }

    private fun test(block: suspend CoroutineScope.(CoroutineScope) -> Unit) = runBlocking {
        // Adding a new Job gives the store's coroutines a parent that runBlocking does not wait
        // for, so the cancel in finally is what stops them.
        val scope = CoroutineScope(coroutineContext + Job())
        try {
            withTimeout(10_000) { block(scope) }
        } finally {
            scope.cancel()
        }
    }

    private suspend fun failure(block: suspend () -> Unit) = runCatching { block() }.exceptionOrNull()

    /**
     * An unlimited channel never suspends the collector, so every emission is kept for receive.
     */
    private fun CoroutineScope.values(store: DataStoreImpl) = Channel<Any?>(Channel.UNLIMITED).also { c ->
        launch { store.data.collect { c.send(it) } }
    }

    @Test
    fun dataGivesTheValueThenUpdatesThrowsAFailedReadAndEndsWhenFinal() = test { s ->
        val store = DataStoreImpl(s, Mem(1))
        val got = values(store)
        assertEquals(1, got.receive())
        store.updateData { 2 }
        assertEquals(2, got.receive())
        // Stops the collector started by values, which would otherwise keep the block from
        // finishing.
        coroutineContext.cancelChildren()

        // A failing read surfaces the storage's own IOException from data.
        assertEquals("bad", (failure { DataStoreImpl(s, Mem(1, IOException("bad"))).data.first() } as IOException).message)

        val closed = DataStoreImpl(s, Mem(1))
        closed.c0.stateFlow.value = datastore.Final(CancellationException())
        // Once the state is set to Final, data ends without emitting anything.
        assertEquals(emptyList<Any?>(), closed.data.toList())
    }

    @Test
    fun updatesGoThroughTheActorInOrderAndFailOnceItsChannelIsClosed() = test { s ->
        val storage = Mem(1)
        val store = DataStoreImpl(s, storage)
        // UNDISPATCHED starts both updates at once, in order, so the actor applies +1 and then
        // *10: 1 becomes 2, then 20, which is also stored.
        val a = async(start = UNDISPATCHED) { store.updateData { (it as Int) + 1 } }
        val b = async(start = UNDISPATCHED) { store.updateData { (it as Int) * 10 } }
        assertEquals(2, a.await())
        assertEquals(20, b.await())
        assertEquals(20, store.data.first())
        assertEquals(20, storage.value)

        (store.writeActor.third as BufferedChannel).close()
        // Closing the actor's channel with no cause makes later updates fail with
        // ClosedSendChannelException.
        assertTrue(failure { store.updateData { it } } is ClosedSendChannelException)
        val other = DataStoreImpl(s, Mem(1))
        (other.writeActor.third as BufferedChannel).close(IOException("gone"))
        // Closing it with a cause makes that cause, here the IOException, the update's failure.
        assertEquals("gone", (failure { other.updateData { it } } as IOException).message)
    }

    @Test
    fun migrationsRunOnTheFirstRead() = test { s ->
        val cleaned = CompletableDeferred<Unit>()
        val migration = object : DataMigration {
            override suspend fun shouldMigrate(currentData: Any?) = currentData == 1

            override suspend fun migrate(currentData: Any?): Any? = 5

            override suspend fun cleanUp() {
                cleaned.complete(Unit)
            }
        }
        val storage = Mem(1)
        // Before data emits, the stored 1 is migrated to 5, the result is written to storage, and
        // cleanUp has run.
        assertEquals(5, DataStoreImpl(s, storage, listOf(migration, migration)).data.first())
        assertEquals(5, storage.value)
        assertTrue(cleaned.isCompleted)
    }

    @Test
    fun anUpdateNotificationMakesTheStoreReadAgain() = test { s ->
        val storage = Mem(1)
        val got = values(DataStoreImpl(s, storage))
        assertEquals(1, got.receive())
        // Waits until the store listens for notifications, so the emit below is not sent before
        // anyone receives it.
        storage.updateNotifications.subscriptionCount.first { it > 0 }
        // write changes storage without notifying; only the emit that follows makes the store read
        // again and emit 3.
        storage.write(3)
        storage.updateNotifications.emit(Unit)
        assertEquals(3, got.receive())
        coroutineContext.cancelChildren()
    }
}
