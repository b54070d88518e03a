// Stands in for DataStore's InitializerApi under its R8 name: what init tasks such as migrations write through.
package r1

interface j_2 {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}
