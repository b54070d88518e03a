// Stands in for androidx.core.util.Consumer under its R8 name (WindowManager's listener type): accept is the callback.
package l1;

public interface a_2 {
    void accept(Object value);
}
