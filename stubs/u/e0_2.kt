// Stands in for camera-pipe's config query result under its R8 name: a is the status (1 supported, 2 unsupported, else unknown).
package u

class e0_2(
    @JvmField val a: Int,
)
