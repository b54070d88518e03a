// The R8 name of kotlin.coroutines.Continuation, as the Kotlin files use it.
package f6

typealias c_2 = kotlin.coroutines.Continuation<Any?>
