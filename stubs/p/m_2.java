// Stands in for camera-pipe-integration's torch-as-flash strategy interface under its R8 name.
package p;

public interface m_2 {
}
