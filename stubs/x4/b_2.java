// Stands in for Dagger's Factory/Provider that a SwitchingProvider implements, under its R8 name.
package x4;

public interface b_2 extends a6.a_2 {
    @Override
    Object get();
}
