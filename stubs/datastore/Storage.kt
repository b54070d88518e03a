// Stands in for DataStore's StorageConnection with its InterProcessCoordinator: where the value is kept, the version counting its writes, and notices of writes made elsewhere.
package datastore

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class Storage {
    private val writes = AtomicInteger()

    /** The number of writes so far. */
    val version: Int get() = writes.get()

    /** Notices that another writer changed the storage. */
    val updateNotifications = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Throws when the value cannot be read. */
    abstract fun read(): Any?

    protected abstract fun store(value: Any?)

    /** Stores [value] and returns the new version. */
    fun write(value: Any?): Int {
        store(value)
        return writes.incrementAndGet()
    }
}
