// Stands in for DataStore's UnInitialized state: nothing has been read yet.
package datastore

object UnInitialized : State(-1)
