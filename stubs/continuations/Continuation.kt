// Stands in for kotlin.coroutines.Continuation under the name SwitchingCoroutine uses.
package continuations

typealias Continuation<T> = kotlin.coroutines.Continuation<T>
