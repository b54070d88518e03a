package app.settings

import android.content.Context
import app.state.StateMap
import java.io.File

/**
 * The program's settings: a [StateMap] kept by the DataStore stand-in ([datastore.StreamQueryResolver])
 * and persisted in [file].
 */
class SettingsStore internal constructor(val file: File) {
    /**
     * Applies [transform] to the current map and freezes and stores its result, one update at a
     * time. The stored map is returned.
     */
    suspend fun update(transform: suspend (StateMap) -> StateMap): StateMap = TODO("DataStore and settings jobs")
}

private val stores = HashMap<String, SettingsStore>()

/**
 * The settings store of [context]'s application. Every call for the same files directory gets the
 * same store, so updates see each other.
 */
fun storeFor(context: Context): SettingsStore {
    val file = File(context.filesDir, "datastore/settings.preferences_pb")
    synchronized(stores) {
        return stores.getOrPut(file.absolutePath) { SettingsStore(file) }
    }
}
