/*
 * A SharingStarted whose kind only sets its label: kind 0 reads Eagerly, and any other kind reads
 * Lazily.
 */
package app.camera.coroutine;

public final class SharingStartedKind implements SharingStarted {
    public final int kind;

    public SharingStartedKind(int i) {
        this.kind = i;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "SharingStarted.Eagerly";
            default:
                return "SharingStarted.Lazily";
        }
    }
}
