/*
 * Commands that the predicate of PredicateLambda kind 0 checks for START.
 */
package app.camera.coroutine;

public enum SessionCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE;

    private static final i6.b_2 $ENTRIES = new i6.b_2(values());
}
