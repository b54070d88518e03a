// Stands in for DataStore's Final state under its R8 name: the store is closed.
package r1

class i0_2(val finalException: Throwable) : r0_2(Int.MAX_VALUE)
