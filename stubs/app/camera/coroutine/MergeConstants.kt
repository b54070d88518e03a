// Stands in for kotlinx's DEFAULT_CONCURRENCY of flattenMerge (system property kotlinx.coroutines.flow.defaultConcurrency, 16 by default).
package app.camera.coroutine

object MergeConstants {
    @JvmField
    val DEFAULT_CONCURRENCY: Int = Integer.getInteger("kotlinx.coroutines.flow.defaultConcurrency", 16)
}
