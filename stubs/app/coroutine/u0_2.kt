// Stands in for camera-pipe's Camera2DeviceCache: the camera id list, cached under a lock, and its sending into a callbackFlow.
package app.coroutine

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

class u0_2(
    /** Provides the CameraManager. */
    @JvmField val a: a6.a_2,
    /** The camera threads (Handler through a()). */
    @JvmField val b: x.m_2,
) {
    /** Lock for [g]. */
    @JvmField
    val f = Any()

    /** The camera ids last read, or null before the first successful read. */
    @JvmField
    var g: List<String>? = null

    /** Reads the camera ids and caches a non-empty list; null when they cannot be read. */
    fun d(): List<String>? {
        val ids = try {
            (a.get() as CameraManager).cameraIdList.toList()
        } catch (e: Exception) {
            return null
        }
        if (ids.isNotEmpty()) {
            synchronized(f) { g = ids }
        }
        return ids
    }

    companion object {
        /** Sends the ids into the callbackFlow's scope. */
        @JvmStatic
        fun e(scope: ProducerScope<Any?>, ids: List<String>) {
            scope.trySend(ids)
        }
    }
}
