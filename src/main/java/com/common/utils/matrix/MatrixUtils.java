/*
 * Reads single entries of an android.graphics.Matrix, such as its scale and translation, by
 * copying all nine values into one shared static array and indexing into it.
 */
package com.common.utils.matrix;

import android.graphics.Matrix;

/**
 * Matrix工具类。<br/>
 * 包括：
 * <ul>
 * <li>{@link #getScaleX(Matrix)} -- 获得X-轴的拉伸情况(float)
 * <li>{@link #getScaleY(Matrix)} -- 获得Y-轴的拉伸情况(float)
 * <li>{@link #getTranslateX(Matrix)} -- 获得X-轴的平移量(float)
 * <li>{@link #getTranslateY(Matrix)} -- 获得Y-轴的平移量(float)
 * </ul>
 * 
 */
public class MatrixUtils
{
	private static float[] values = new float[9];

	public static float getScaleX(Matrix matrix)
	{
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	public static float getMatrixValue(Matrix matrix, int index)
	{
		// Every call overwrites the same array, so the entry is read right after getValues fills
		// it; the index must be between 0 and 8.
		matrix.getValues(values);
		return values[index];
	}

	public static float getScaleY(Matrix matrix)
	{
		return getMatrixValue(matrix, Matrix.MSCALE_Y);
	}

	public static float getTranslateX(Matrix matrix)
	{
		return getMatrixValue(matrix, Matrix.MTRANS_X);
	}

	public static float getTranslateY(Matrix matrix)
	{
		return getMatrixValue(matrix, Matrix.MTRANS_Y);
	}
}
