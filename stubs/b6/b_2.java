// Stands in for R8's merge of kotlin's UninitializedPropertyAccessException (message, merge id) and NoWhenBranchMatchedException.
package b6;

public final class b_2 extends RuntimeException {
    public b_2() {
    }

    public b_2(String message, int mergeId) {
        super(message);
    }
}
