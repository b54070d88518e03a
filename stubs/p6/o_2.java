// Stands in for kotlin's Ref.ObjectRef under its R8 name: V is element.
package p6;

public final class o_2 {
    public Object V;
}
