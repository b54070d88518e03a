// Stands in for camera-pipe's StreamFormat under its R8 name: b names an unboxed format value.
package u

import android.graphics.ImageFormat
import android.graphics.PixelFormat

object j1_2 {
    @JvmStatic
    fun b(format: Int): String = when (format) {
        ImageFormat.PRIVATE -> "PRIVATE"
        ImageFormat.YUV_420_888 -> "YUV_420_888"
        ImageFormat.JPEG -> "JPEG"
        ImageFormat.RAW_SENSOR -> "RAW_SENSOR"
        ImageFormat.RAW10 -> "RAW10"
        ImageFormat.NV21 -> "NV21"
        ImageFormat.YV12 -> "YV12"
        ImageFormat.DEPTH16 -> "DEPTH16"
        ImageFormat.HEIC -> "HEIC"
        ImageFormat.JPEG_R -> "JPEG_R"
        PixelFormat.RGBA_8888 -> "RGBA_8888"
        else -> "UNKNOWN-0x" + Integer.toHexString(format)
    }
}
