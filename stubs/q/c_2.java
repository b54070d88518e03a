// Stands in for camera-pipe-integration's use-case-scoped Dagger component (UseCaseCameraComponent) under its R8 name: the config a plus providers.
package q;

public final class c_2 {
    public final f a;
    public final a6.a_2 b;
    public final a6.a_2 c;
    public final a6.a_2 d;
    public final x4.b_2 e;
    public final a6.a_2 f;
    public final a6.a_2 g;
    public final a6.a_2 h;
    public final a6.a_2 i;
    public final a6.a_2 j;
    public final a6.a_2 k;
    public final a6.a_2 l;

    public c_2(f a, a6.a_2 b, a6.a_2 c, a6.a_2 d, x4.b_2 e, a6.a_2 f, a6.a_2 g, a6.a_2 h, a6.a_2 i,
            a6.a_2 j, a6.a_2 k, a6.a_2 l) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }
}
