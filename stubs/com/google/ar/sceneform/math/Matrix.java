// Stand-in for Sceneform's Matrix (not served): a 4x4 float matrix, column-major in `data`.
package com.google.ar.sceneform.math;

public class Matrix {
    public final float[] data = new float[16];

    public Matrix() {
        data[0] = data[5] = data[10] = data[15] = 1f;
    }

    // dest = lhs * rhs
    public static void multiply(Matrix lhs, Matrix rhs, Matrix dest) {
        float[] result = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                for (int k = 0; k < 4; k++) {
                    result[col * 4 + row] += lhs.data[k * 4 + row] * rhs.data[col * 4 + k];
                }
            }
        }
        System.arraycopy(result, 0, dest.data, 0, 16);
    }
}
