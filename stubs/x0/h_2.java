// Stands in for the CameraX constant that the Function lambdas merged into ExceptionHelper return, under its R8 name.
package x0;

public final class h_2 {
    public static final h_2 b = new h_2();

    private h_2() {
    }
}
