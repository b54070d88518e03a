// Stands in for CameraX's Quirks under its R8 name: a(cls) is contains(cls).
package h0;

import java.util.ArrayList;
import java.util.List;

public final class v1_2 {
    private final List<Object> quirks;

    public v1_2(List<?> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    public boolean a(Class<?> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return true;
            }
        }
        return false;
    }
}
