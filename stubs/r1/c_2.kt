// Stands in for DataStore's Data state under its R8 name: b is the value.
package r1

class c_2(@JvmField val b: Any?, version: Int) : r0_2(version) {
    /** The stored value; the same field as [b]. */
    val value: Any?
        get() = b
}
