// Stands in for CameraX's androidx.arch.core.util.Function under its R8 name: apply_2 is apply.
package j;

public interface a_2 {
    Object apply_2(Object input);
}
