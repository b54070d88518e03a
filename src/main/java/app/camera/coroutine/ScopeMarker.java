/*
 * Marker subtype of h0_2 that declares no members of its own.
 */
package app.camera.coroutine;

import app.camera.coroutine.h0_2;

public interface ScopeMarker extends h0_2 {
}
