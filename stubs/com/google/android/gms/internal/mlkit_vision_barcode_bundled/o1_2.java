// Stands in for ML Kit's bundled (shaded protobuf) InvalidProtocolBufferException, a checked IOException.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public class o1_2 extends java.io.IOException {
    public o1_2(String message) {
        super(message);
    }
}
