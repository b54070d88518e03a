// Stands in for javax.inject.Provider (Dagger) under its R8 name: get returns the provided instance.
package a6;

public interface a_2 {
    Object get();
}
