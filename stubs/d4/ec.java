// Stands in for DataStore's DataMigrationInitializer.runMigrations under its R8 name.
package d4;

import kotlin.coroutines.Continuation;

public final class ec {
    private ec() {
    }

    /**
     * Runs each migration that applies through api.updateData, then cleans them up. Returns
     * Unit, or COROUTINE_SUSPENDED and later resumes cont.
     */
    public static Object a(java.util.List<?> migrations, r1.j_2 api, Continuation<? super kotlin.Unit> cont) {
        throw new kotlin.NotImplementedError("DataStore and settings jobs");
    }
}
