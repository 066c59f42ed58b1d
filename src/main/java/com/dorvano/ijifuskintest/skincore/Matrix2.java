/*
 * Dense row-major float matrix with the operations the color fit needs: element access, transpose,
 * product and 4x4 inversion. Shape mismatches are not reported. copyTo and multiplyInto return
 * without touching the target, and invert returns false.
 */
package com.dorvano.ijifuskintest.skincore;

public class Matrix2 {
    int rows;
    int cols;
    /**
     * Element (i, j) lives at data[cols * i + j], and no bounds are checked beyond the array's
     * own.
     */
    float[] data;

    /**
     * The buffer is allocated only on the first call, so a later init with a larger shape keeps
     * the old array.
     */
    public void init(int m, int n) {
        rows = m;
        cols = n;

        if (data == null) {
            data = new float[cols * rows];
        }
    }

    public void set(int i, int j, float v) {
        int idx = cols * i + j;
        data[idx] = v;
    }

    public void swapEntries(int i1, int j1, int i2, int j2) {
        float val1 = get(i1, j1);
        set(i1, j1, get(i2, j2));
        set(i2, j2, val1);
    }

    /**
     * Writes the transpose: m must be cols x rows and receives m(j, i) = this(i, j).
     */
    public void copyTo(Matrix2 m) {
        if (cols != m.rows || rows != m.cols) {
            return;
        }

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; ++j) {
                m.set(j, i, get(i, j));
            }
        }
    }

    /**
     * Computes res = this x m by summing cols products for each entry; for example, 4xN times Nx1
     * gives 4x1. res must be a different object from both operands, since it is written while they
     * are read.
     */
    public void multiplyInto(Matrix2 m, Matrix2 res) {
        if (rows != res.rows || cols != m.rows || m.cols != res.cols)
            return;
        for (int i = 0; i < res.rows; ++i)
            for (int j = 0; j < res.cols; ++j) {
                float sum = 0.0f;
                for (int k = 0; k < cols; ++k)
                    sum += get(i, k) * m.get(k, j);
                res.set(i, j, sum);
            }
    }

    public float get(int i, int j) {
        int idx = cols * i + j;
        return data[idx];
    }

    /**
     * Inverts a 4x4 matrix into dest by Gauss-Jordan elimination with full pivoting, working in
     * place on a copy. Any other shape returns false. It also returns false when no remaining
     * element reaches 0.0001 in magnitude, so nearly singular matrices count as singular.
     */
    public boolean invert(Matrix2 dest) {
        if (cols != rows || dest.rows != dest.cols || cols != dest.cols)
            return false;
        if (cols == 4) {
            // Copy this matrix into the destination matrix
            for (int i = 0; i < 4; ++i) {
                for (int j = 0; j < 4; ++j) {
                    dest.set(i, j, get(i, j));
                }
            }

            final float PMA_COMPUTATIONAL_EPSILON = 0.0001f;

            // Use the Gauss-Jordan algorithm
            int[] rowIdx = new int[4];
            int[] colIdx = new int[4];
            int sign = 1;
            float det = 1.0f;
            // Each pass finds the largest remaining element in rows and columns i..3. A row swap
            // and a column swap move it to (i, i), and both swaps are recorded for unscrambling at
            // the end.
            for (int i = 0; i < 4; ++i) {
                // Find the largest element in the sub-matrix of
                // the elements that are not already pivotal
                float largestElt = 0.0f;
                for (int j = i; j < 4; ++j) {
                    for (int k = i; k < 4; ++k) {
                        float val = Math.abs(dest.get(j, k));
                        if (val > largestElt) {
                            largestElt = val;
                            rowIdx[i] = j;
                            colIdx[i] = k;
                        }
                    }
                }

                // Check if there are any non-zero elements left. If not, the
                // matrix is not invertible.
                if (Math.abs(largestElt) < PMA_COMPUTATIONAL_EPSILON) {
                    return false;
                }

                // Swap the row of the current pivot to the top
                if (rowIdx[i] != i) {
                    sign = -sign;
                    for (int j = 0; j < 4; ++j) {
                        dest.swapEntries(i, j, rowIdx[i], j);
                    }
                }

                if (colIdx[i] != i) {
                    sign = -sign;
                    for (int j = 0; j < 4; ++j) {
                        dest.swapEntries(j, i, j, colIdx[i]);
                    }
                }

                det *= dest.get(i, i);

                // Divide the whole row by the pivot element
                dest.set(i, i, 1.0f / dest.get(i, i));
                for (int j = 0; j < 4; ++j) {
                    if (j != i) {
                        dest.set(i, j, dest.get(i, j) * dest.get(i, i));
                    }
                }

                // Subtract from all other non-pivotal rows to create a zero
                // in the current column
                for (int j = 0; j < 4; ++j) {
                    if (j != i) {
                        for (int k = 0; k < 4; ++k) {
                            if (k != i) {
                                dest.set(j, k, dest.get(j, k) - dest.get(j, i) * dest.get(i, k));
                            }
                        }
                    }
                }

                // Update the pivot column of all other rows
                for (int j = 0; j < 4; ++j) {
                    if (j != i) {
                        dest.set(j, i, -dest.get(j, i) * dest.get(i, i));
                    }
                }
            }

            // Unscramble the matrix
            for (int i = 3; i >= 0; --i) {
                if (colIdx[i] != i) {
                    for (int j = 0; j < 4; ++j) {
                        dest.swapEntries(i, j, colIdx[i], j);
                    }
                }

                if (rowIdx[i] != i) {
                    for (int j = 0; j < 4; ++j) {
                        dest.swapEntries(j, i, j, rowIdx[i]);
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
