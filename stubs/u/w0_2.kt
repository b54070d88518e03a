// Stands in for camera-pipe's OutputStream.Config under its R8 name: size (a), format (b) and dynamic range profile (e).
package u

import android.util.Size

class w0_2(
    @JvmField val a: Size?,
    @JvmField val b: Int,
    @JvmField val e: Any?,
)
