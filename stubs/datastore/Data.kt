// Stands in for DataStore's Data state: b is the value.
package datastore

class Data(@JvmField val b: Any?, version: Int) : State(version) {
    /** The stored value; the same field as [b]. */
    val value: Any?
        get() = b
}
