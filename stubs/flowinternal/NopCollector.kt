// Stands in for kotlinx.coroutines.flow.internal.NopCollector: a collector that ignores every value.
package flowinternal

import kotlinx.coroutines.flow.FlowCollector

class NopCollector private constructor() : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
    }

    companion object {
        @JvmField
        val INSTANCE: NopCollector = NopCollector()
    }
}
