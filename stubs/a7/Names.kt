// The R8 names (package a7) of kotlinx's Flow and FlowCollector, of CallbackAdapter and of the no-branch throw.
package a7

typealias g_2 = kotlinx.coroutines.flow.Flow<Any?>

typealias h_2 = kotlinx.coroutines.flow.FlowCollector<Any?>

typealias z_2 = app.camera.coroutine.CallbackAdapter

typealias m0_2 = app.camera.coroutine.WhenErrors
