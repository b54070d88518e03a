// Stands in for the outlined throw of kotlin's NoWhenBranchMatchedException (also a7.m0_2.k); the throw itself is ExceptionHelper.throwUnmatchedBranch.
package app.camera.coroutine

object WhenErrors {
    /** Throws NoWhenBranchMatchedException. */
    @JvmStatic
    fun noBranchMatched() = ExceptionHelper.throwUnmatchedBranch()

    /** The R8 name of [noBranchMatched]. */
    @JvmStatic
    fun k() = noBranchMatched()
}
