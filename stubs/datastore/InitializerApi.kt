// Stands in for DataStore's InitializerApi: what init tasks such as migrations write through.
package datastore

interface InitializerApi {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}
