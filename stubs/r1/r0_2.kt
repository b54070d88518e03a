// Stands in for DataStore's State (androidx.datastore.core.State) under its R8 name.
package r1

/** A state of the data store's in-memory cache; [version] counts the writes seen. */
abstract class r0_2(val version: Int)
