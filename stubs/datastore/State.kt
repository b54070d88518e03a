// Stands in for DataStore's State (androidx.datastore.core.State).
package datastore

/** A state of the data store's in-memory cache; [version] counts the writes seen. */
abstract class State(val version: Int)
