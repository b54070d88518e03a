// Stands in for DataStore's DataMigrationInitializer.runMigrations under its R8 name.
package d4

import coroutines.callSuspending
import datastore.DataMigration
import kotlin.coroutines.Continuation

object ec {
    /** Runs each migration that applies through api.updateData, then cleans them up; Unit or COROUTINE_SUSPENDED. */
    @JvmStatic
    fun a(migrations: List<*>, api: datastore.InitializerApi, cont: Continuation<*>): Any? = callSuspending(cont) {
        val applied = ArrayList<DataMigration>()
        api.updateData { start ->
            migrations.fold(start) { data, m ->
                m as DataMigration
                if (m.shouldMigrate(data)) m.migrate(data).also { applied += m } else data
            }
        }
        var failure: Throwable? = null
        for (m in applied) {
            try {
                m.cleanUp()
            } catch (e: Throwable) {
                failure?.addSuppressed(e) ?: run { failure = e }
            }
        }
        failure?.let { throw it }
        Unit
    }
}
