// The name SwitchingCoroutine uses for kotlin's CoroutineSingletons: g6.a_2, whose COROUTINE_SUSPENDED is the real marker.
package intrinsics

typealias CoroutineSingletons = g6.a_2
