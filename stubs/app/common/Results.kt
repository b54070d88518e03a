// Stands in for kotlin's internal Result.throwOnFailure (kotlin.ResultKt.throwOnFailure).
package app.common

object Results {
    @JvmStatic
    fun throwOnFailure(result: Result<Any?>) {
        result.exceptionOrNull()?.let { throw it }
    }
}
