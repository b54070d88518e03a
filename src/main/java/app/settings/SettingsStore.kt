package app.settings

import android.content.Context
import app.state.StateKey
import app.state.StateMap
import app.state.markDone
import datastore.DataStoreImpl
import datastore.Storage
import java.io.File
import java.util.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

/**
 * The program's settings: a [StateMap] kept by the DataStore stand-in ([datastore.DataStoreImpl])
 * and persisted in [file].
 */
class SettingsStore internal constructor(val file: File) {
    private val store = DataStoreImpl(CoroutineScope(Dispatchers.IO + SupervisorJob()), MapFile(file))

    /** The stored map, then each later one. */
    @Suppress("UNCHECKED_CAST")
    val data: Flow<StateMap> = store.data as Flow<StateMap>

    /**
     * Applies [transform] to the current map and freezes and stores its result, one update at a
     * time. The stored map is returned.
     */
    suspend fun update(transform: suspend (StateMap) -> StateMap): StateMap =
        store.updateData { (it as StateMap).markDone(transform) } as StateMap
}

/** Keeps a [StateMap] in [file] as java.util.Properties, each value a Long (what SaveTask stores) written as the number. */
private class MapFile(private val file: File) : Storage() {
    override fun read(): Any? {
        val props = Properties()
        if (file.exists()) file.inputStream().use { props.load(it) }
        val map = LinkedHashMap<StateKey, Any>()
        for (name in props.stringPropertyNames()) {
            map[StateKey(name)] = props.getProperty(name).toLong()
        }
        return StateMap(map)
    }

    override fun store(value: Any?) {
        val props = Properties()
        for ((key, v) in (value as StateMap).states()) {
            props.setProperty(key.name, "$v")
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { props.store(it, null) }
    }
}

private val stores = HashMap<String, SettingsStore>()

/**
 * The settings store of [context]'s application. Every call for the same files directory gets the
 * same store, so updates see each other.
 */
fun storeFor(context: Context): SettingsStore {
    val file = File(context.filesDir, "datastore/settings.properties")
    synchronized(stores) {
        return stores.getOrPut(file.absolutePath) { SettingsStore(file) }
    }
}
