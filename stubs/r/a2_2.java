// Stands in for a camera-pipe-integration object built from the use-case graph context, under its R8 name.
package r;

public final class a2_2 {
    public final q.h_2 graphContext;
    public final Object cameraValue;

    public a2_2(q.h_2 graphContext, Object cameraValue) {
        this.graphContext = graphContext;
        this.cameraValue = cameraValue;
    }
}
