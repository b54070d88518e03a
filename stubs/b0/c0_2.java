// Stands in for a CameraX object held by the app config (camera-pipe-integration), under its R8 name.
package b0;

public final class c0_2 {
}
