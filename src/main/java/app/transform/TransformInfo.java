/*
 * Holds a matrix and a size together in final, package-private fields.
 */
package app.transform;

import android.graphics.Matrix;
import android.util.Size;

public class TransformInfo {

    final Matrix matrix;

    final Size size;

    public TransformInfo(Matrix matrix, Size size) {
        this.matrix = matrix;
        this.size = size;
    }
}
