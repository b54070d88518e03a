// Stands in for camera-pipe's Log level gates (Log.debugLoggable / warnLoggable for the CXCP tag).
package shared

import android.util.Log

object FeatureFlags {
    /** True when debug logging is on for [tag]. */
    @JvmStatic
    fun isEnabled(tag: String): Boolean = Log.isLoggable(tag, Log.DEBUG)

    /** True when warnings are logged for camera-pipe's CXCP tag. */
    @JvmStatic
    fun isWarnEnabled(): Boolean = Log.isLoggable("CXCP", Log.WARN)
}
