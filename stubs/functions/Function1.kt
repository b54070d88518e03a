// Stands in for kotlin.jvm.functions.Function1, used raw by SwitchingCoroutine: what a `suspend () -> Any?` block is (invoked with its continuation).
package functions

typealias Function1 = kotlin.jvm.functions.Function1<Any?, Any?>
