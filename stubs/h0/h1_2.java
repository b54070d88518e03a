// Stands in for CameraX's ImageReaderProxy.OnImageAvailableListener under its R8 name: g is onImageAvailable.
package h0;

public interface h1_2 {
    void g(i1_2 reader);
}
