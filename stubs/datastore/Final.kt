// Stands in for DataStore's Final state: the store is closed.
package datastore

class Final(val finalException: Throwable) : State(Int.MAX_VALUE)
