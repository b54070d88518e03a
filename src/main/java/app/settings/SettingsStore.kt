package app.settings

import android.content.Context
import app.state.StateKey
import app.state.StateMap
import app.state.markDone
import datastore.Storage
import java.io.File
import java.util.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

/**
 * The program's settings: a [StateMap] kept by the DataStore stand-in ([datastore.StreamQueryResolver])
 * and persisted in [file].
 */
class SettingsStore internal constructor(val file: File) {
    private val store = r1.y_2(CoroutineScope(Dispatchers.IO + SupervisorJob()), MapFile(file))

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

/** The parser of each type letter (the first of the value's class name). */
private val parsers = mapOf<Char, (String) -> Any>(
    'l' to String::toLong, 'i' to String::toInt, 'b' to String::toBooleanStrict,
    'f' to String::toFloat, 'd' to String::toDouble, 's' to String::toString,
)

/** Keeps a [StateMap] in [file] as java.util.Properties, each value written as "type letter:value". */
private class MapFile(private val file: File) : Storage() {
    override fun read(): Any? {
        val props = Properties()
        if (file.exists()) file.inputStream().use { props.load(it) }
        val map = LinkedHashMap<StateKey, Any>()
        for (name in props.stringPropertyNames()) {
            val text = props.getProperty(name)
            val parse = checkNotNull(parsers[text[0]]) { "Unknown settings value in $file: $text" }
            map[StateKey(name)] = parse(text.substring(2))
        }
        return StateMap(map)
    }

    override fun store(value: Any?) {
        val props = Properties()
        for ((key, v) in (value as StateMap).states()) {
            val type = v.javaClass.simpleName[0].lowercaseChar()
            require(runCatching { parsers.getValue(type)("$v") }.getOrNull() == v) { "Unsupported settings value: $v" }
            props.setProperty(key.name, "$type:$v")
        }
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.outputStream().use { props.store(it, null) }
        check(tmp.renameTo(file)) { "Unable to rename $tmp to $file" }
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
