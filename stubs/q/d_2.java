// Stands in for camera-pipe-integration's R8-merged small lambdas (two kinds) that capture the use-case config for UseCaseGraphContext.
package q;

public final class d_2 {
    public final f config;
    public final int kind;

    public d_2(f config, int kind) {
        this.config = config;
        this.kind = kind;
    }
}
