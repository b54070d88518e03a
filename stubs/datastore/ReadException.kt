// Stands in for DataStore's ReadException state: the last read failed with readException.
package datastore

class ReadException(val readException: Throwable, version: Int) : State(version)
