// Stands in for a camera-pipe object that ProviderFactory hands to the torch-as-flash control (type only).
package z;

public class b_2 {
}
