// Stands in for androidx.window's WindowBackend: layout-change listeners registered per activity, each told the current WindowLayoutInfo and every change.
package windowbackend

import android.app.Activity
import java.util.WeakHashMap
import java.util.concurrent.Executor

class WindowBackend {
    private class Registration(val activity: Activity, val executor: Executor, val consumer: l1.a_2)

    private val registrations = ArrayList<Registration>()
    private val layouts = WeakHashMap<Activity, WindowLayoutInfo>()

    /** Registers [consumer] for [activity]; it first gets the activity's current layout on [executor]. */
    fun registerListener(activity: Activity, executor: Executor, consumer: l1.a_2) {
        val current = synchronized(this) {
            registrations.add(Registration(activity, executor, consumer))
            layoutOf(activity)
        }
        executor.execute { consumer.accept(current) }
    }

    /** Removes every registration of [consumer]; it gets no further layouts. */
    fun unregister(consumer: l1.a_2) {
        synchronized(this) {
            registrations.removeAll { it.consumer === consumer }
        }
    }

    /** The device reports a new layout for [activity]: every listener of that activity gets it on its executor. */
    fun onLayoutChanged(activity: Activity, info: WindowLayoutInfo) {
        val targets = synchronized(this) {
            layouts[activity] = info
            registrations.filter { it.activity === activity }
        }
        for (r in targets) r.executor.execute { r.consumer.accept(info) }
    }

    // Without a reported change, the window has no folding features (a flat screen).
    private fun layoutOf(activity: Activity): WindowLayoutInfo =
        layouts[activity] ?: WindowLayoutInfo(emptyList())
}
