// Stands in for kotlinx's SharedFlow under its R8 name (the supertype of ScopeMarker).
package app.camera.coroutine

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface h0_2 : kotlinx.coroutines.flow.SharedFlow<Any?>
