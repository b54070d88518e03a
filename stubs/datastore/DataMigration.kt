// Stands in for DataStore's DataMigration: a change applied to the data before the store first reads it.
package datastore

interface DataMigration {
    suspend fun shouldMigrate(currentData: Any?): Boolean

    suspend fun migrate(currentData: Any?): Any?

    suspend fun cleanUp()
}
