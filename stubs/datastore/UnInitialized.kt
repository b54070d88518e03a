// Stands in for DataStore's UnInitialized state: nothing has been read yet.
package datastore

object UnInitialized : r1.r0_2(-1)
