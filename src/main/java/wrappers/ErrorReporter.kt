package wrappers

import android.util.Log

/** The app's error reporting: each report goes to the log under [tag], with its error. */
class ErrorReporter(private val tag: String = "ErrorReporter") {
    fun report(title: String, message: String?, error: Throwable) {
        Log.e(tag, "$title: $message", error)
    }
}
