/*
 * Fits and applies a per-channel affine color correction. fit solves a least-squares problem that
 * maps each input color to its paired output color. Both colors are scaled to 0..1, and a constant
 * 1 column supplies the offset. The result is a 4x3 coefficient matrix. transform applies it to
 * one color and clamps each channel to 0..255, so fit must have returned true at least once before
 * transform is called.
 */
package com.dorvano.ijifuskintest.skincore;

import java.util.ArrayList;

public class ColorCorrector {
    /**
     * Row i holds the weight of input red, green, blue and the constant term (i = 0..3), and
     * column n is the output channel.
     */
    Matrix2 matrix;

    public RgbColor transform(RgbColor inColor) {
        RgbColor outColor = new RgbColor();

        // fit scaled inputs and outputs by 1/255, so the linear weights carry over unchanged and
        // only the constant row is multiplied back by 255. With identity weights and zero offsets,
        // the output equals the input.
        outColor.red = inColor.red * matrix.get(0, 0) + inColor.green * matrix.get(1, 0) + inColor.blue * matrix.get(2, 0) + 255.0f * matrix.get(3, 0);
        outColor.green = inColor.red * matrix.get(0, 1) + inColor.green * matrix.get(1, 1) + inColor.blue * matrix.get(2, 1) + 255.0f * matrix.get(3, 1);
        outColor.blue = inColor.red * matrix.get(0, 2) + inColor.green * matrix.get(1, 2) + inColor.blue * matrix.get(2, 2) + 255.0f * matrix.get(3, 2);

        // 配置参数后是否大于255
        outColor.red = MathUtils.clamp(outColor.red, 0, 255);
        outColor.green = MathUtils.clamp(outColor.green, 0, 255);
        outColor.blue = MathUtils.clamp(outColor.blue, 0, 255);

        return outColor;
    }


    /**
     * Both lists must hold RgbColor values paired by index, and outColorList must be at least as
     * long as inColorList.
     */
    public boolean fit(ArrayList inColorList, ArrayList outColorList, float weightD) {
        int count = inColorList.size();
        Matrix2 matA, matB, matC, matD, matE;
        // Four zero rows follow the data rows, so they add nothing to AᵀA or Aᵀb.
        final int marix_size = count + 4;
        matA = new Matrix2();
        matA.init(marix_size, 4);
        RgbColor inColor;
        for (int iter = 0; iter < count; ++iter) {
            inColor = (RgbColor) inColorList.get(iter);
            matA.set(iter, 0, inColor.red / 255.0f);
            matA.set(iter, 1, inColor.green / 255.0f);
            matA.set(iter, 2, inColor.blue / 255.0f);
            matA.set(iter, 3, 1.0f);
        }

        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                matA.set(count + i, j, 0.0f);
            }
        }
        matE = new Matrix2();
        matE.init(4, marix_size);
        matC = new Matrix2();
        matC.init(4, 4);
        matD = new Matrix2();
        matD.init(4, 4);

        // copyTo writes the transpose, so matE is Aᵀ and matC becomes the 4x4 normal matrix AᵀA.
        // If it cannot be inverted, fit returns false and leaves matrix unchanged.
        matA.copyTo(matE);
        matE.multiplyInto(matA, matC);
        if (!matC.invert(matD)) return false;

        matB = new Matrix2();
        matB.init(count + 4, 1);
        Matrix2 matG = new Matrix2();
        matG.init(4, 1);
        Matrix2 matH;
        matH = new Matrix2();
        matH.init(4, 1);

        matrix = new Matrix2();
        matrix.init(4, 3);

        RgbColor inColor2;
        for (int n = 0; n < 3; ++n) {
            for (int i = 0; i < count; ++i) {
                inColor2 = (RgbColor) outColorList.get(i);
                switch (n) {
                    case 0:
                        matB.set(i, 0, inColor2.red / 255.0f);
                        break;
                    case 1:
                        matB.set(i, 0, inColor2.green / 255.0f);
                        break;
                    case 2:
                        matB.set(i, 0, inColor2.blue / 255.0f);
                        break;
                }
            }
            for (int i = 0; i < 4; ++i) {
                matB.set(count + i, 0, 0.0f);
            }

            // Solves the normal equations for one channel: matH = (AᵀA)⁻¹ Aᵀ b, with the offset in
            // row 3.
            matE.multiplyInto(matB, matG);
            matD.multiplyInto(matG, matH);

            for (int i = 0; i < 4; ++i) {
                float real_value = matH.get(i, 0);

                matrix.set(i, n, real_value);
            }
        }
        return true;
    }
}
