package sharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app's share feature: the share Intent is built on [dispatcher], then [startShare] starts
 * the Activity for it from [context].
 */
class ShareController(val context: Context, val dispatcher: CoroutineDispatcher = Dispatchers.Default) {
    companion object {
        /** Starts the Activity for [intent]; throws (e.g. ActivityNotFoundException) when it cannot. */
        @JvmStatic
        fun startShare(controller: ShareController, intent: Intent) {
            // Outside an Activity, Android needs a new task to start one.
            if (controller.context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            controller.context.startActivity(intent)
        }
    }
}
