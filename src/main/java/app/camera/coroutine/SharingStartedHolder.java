/*
 * Shared instances of the two fixed sharing modes, told apart only by their kind values 0 and 1.
 */
package app.camera.coroutine;

public final class SharingStartedHolder {
    public static final SharingStartedKind EAGERLY = new SharingStartedKind(0);
    public static final SharingStartedKind LAZILY = new SharingStartedKind(1);
}
