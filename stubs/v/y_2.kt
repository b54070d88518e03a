// Stands in for camera-pipe's camera device query side: "is this session configuration supported", answered with a u.e0_2.
package v

import android.util.Size
import kotlin.coroutines.Continuation

/** [outputSizes] gives the device's output sizes for a format (StreamConfigurationMap::getOutputSizes). */
open class y_2(private val outputSizes: (Int) -> Array<Size>?) {
    /** Queries [config] (an r.i_2.Config): status 1 when every stream output's size is offered for its format, else 2. */
    open fun a(config: Any?, cont: Continuation<*>): Any? {
        val streams = (config as r.i_2.Config).b
        val supported = streams.all { stream ->
            (stream as u.z_2).a.all { outputSizes(it.b)?.contains(it.a) == true }
        }
        return u.e0_2(if (supported) 1 else 2)
    }
}
