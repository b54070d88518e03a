package app.util

import android.util.Log

/**
 * The program's report-and-continue log: the bodies call it where the compiled code would throw,
 * and go on.
 */
object Logger {
    private const val TAG = "CameraCoroutine"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
