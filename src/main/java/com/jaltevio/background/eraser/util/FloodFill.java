/*
 * Finds the region of pixels connected to a start point whose red, green and blue each lie within
 * a tolerance of a target color. It sets those pixels to transparent in the pixel array and
 * returns their coordinates. floodFillPixels pops seed points from a stack and fills each seed's
 * row to the left and right. scanLine then pushes one seed for each matching run on the rows just
 * above and below. The stack and the coordinate list are static, shared by all calls, and cleared
 * at the start of each fill.
 */
package com.jaltevio.background.eraser.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FloodFill {
    /**
     * Seeds still to expand. Filled pixels become transparent and never match again, which is what
     * lets this stack drain and the loop end.
     */
    private static Stack<Point> pointStack = new Stack<Point>();
    /**
     * Filled coordinates stored flat as x then y in fill order, so its size is twice the number of
     * filled pixels.
     */
    private static List<Integer> fillPoints = new ArrayList<Integer>();

    /**
     * 使用扫描线算法，在指定行中查找与目标颜色相似的连续区段，并把每段的起点压入栈中
     *
     * @param pixels    位图像素数组
     * @param color     目标颜色
     * @param width     要处理的位图宽度
     * @param height    要处理的位图高度
     * @param targetY   要扫描的y坐标
     * @param startX    要扫描的y坐标上行的起点x坐标
     * @param endX      要扫描的y坐标上行的终点x坐标
     * @param tolerance 目标颜色与背景色的容差，tolerance大，精度低；tolerance小，精度高；
     */
    private static void scanLine(int pixels[], int color, int width, int height, int targetY, int startX,
                                 int endX, int tolerance) {
        int startPixel = width * targetY + startX;
        int endPixel = width * targetY + endX;
        boolean found = false;
        // Scans right to left, and found records that the pixel to the right matched, so only the
        // rightmost pixel of each run is pushed. For example, a row matching at x 2..4 and at x 7
        // pushes (7, y) and then (4, y).
        for (int i = endPixel; i >= startPixel; i--) {
            if (matchesColor(pixels, color, i, tolerance)) {
                if (found) {
                    continue;
                }
                // i starts at width * targetY, so i % width recovers the column.
                pointStack.push(new Point(i % width, targetY));
                found = true;
            } else {
                found = false;
            }
        }
    }

    //判断是否颜色相似
    private static boolean matchesColor(int pixels[], int color, int pixel, int tolerance) {
        // 透明像素不参与匹配
        if (pixels[pixel] == 0) {
            // Filled pixels are set to Color.TRANSPARENT, which is 0, so this check also keeps
            // already filled pixels from being counted twice.
            return false;
        }
        int r = Color.red(pixels[pixel]);
        int g = Color.green(pixels[pixel]);
        int b = Color.blue(pixels[pixel]);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Alpha is ignored and each channel is checked on its own. With tolerance 10, (108, 95,
        // 110) matches target (100, 100, 100), but (111, 100, 100) does not.
        return Math.abs(r - red) <= tolerance && Math.abs(g - green) <= tolerance
                && Math.abs(b - blue) <= tolerance;
    }

    /**
     * 从点击点(startX, startY)开始查找与目标颜色相似的连通区域
     *
     * @param bitmap    源图
     * @param color     目标颜色
     * @param startX    点击点的x坐标
     * @param startY    点击点的y坐标
     * @param tolerance 颜色容差
     * @return 区域内各像素的坐标，依次为x、y
     */
    public static float[] floodFillBitmap(Bitmap bitmap, int color, int startX, int startY, int tolerance) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels copies into the array, so the fill clears pixels in that copy and leaves the
        // bitmap itself unchanged.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return floodFillPixels(pixels, width, height, color, startX, startY, tolerance);
    }

    /**
     * 从点击点(startX, startY)开始查找与目标颜色相似的连通区域，找到的像素在数组中置为透明
     *
     * @param pixels    源图像素组
     * @param width     源图宽度
     * @param height    源图的高度
     * @param color     目标颜色
     * @param startX    点击点的x坐标
     * @param startY    点击点的y坐标
     * @param tolerance 颜色容差
     * @return 区域内各像素的坐标，依次为x、y
     */
    public static float[] floodFillPixels(int[] pixels, int width, int height, int color, int startX,
                                          int startY, int tolerance) {
        Point point;
        fillPoints.clear();
        pointStack.clear();
        // The start point is not range-checked, so it must lie inside width by height.
        pointStack.push(new Point(startX, startY));// 将起点坐标加入堆中
        while (!pointStack.isEmpty()) {
            point = pointStack.pop();
            // 4连接算法，向左填充
            int leftLength = fillLeft(pixels, color, width, height, point.x, point.y, tolerance);
            // leftLength counts the seed itself. For example, seed x 5 with leftLength 3 fills
            // columns 3..5, so leftEdge is 3.
            int leftEdge = point.x - leftLength + 1;
            // 向右填充
            int rightEdge = point.x + fillRight(pixels, color, width, height, point.x + 1, point.y, tolerance);
            // 向上填充
            if (point.y - 1 >= 0) {
                // Neighbour rows are scanned only across the span just filled, so pixels that
                // touch the region only diagonally are never joined.
                scanLine(pixels, color, width, height, point.y - 1, leftEdge, rightEdge, tolerance);
            }
            // 向下填充
            if (point.y + 1 < height) {
                scanLine(pixels, color, width, height, point.y + 1, leftEdge, rightEdge, tolerance);
            }
        }
        // An unmatched start point leaves the list empty and gives an empty array.
        float[] res = new float[fillPoints.size()];
        int size = fillPoints.size();
        for (int i = 0; i < size; i++) {
            res[i] = fillPoints.get(i);
        }
        return res;
    }

    // 从(startX, startY)向左把相似颜色的像素置为透明并记录坐标，返回处理的像素数
    private static int fillLeft(int pixels[], int color, int width, int height, int startX, int startY, int tolerance) {
        int count = 0;
        // Stops at column 0 or at the first non-matching pixel. Clearing each pixel before moving
        // on keeps later scans and seeds from matching it again.
        for (; startX >= 0; startX--) {
            int curPixel = width * startY + startX;// 计算像素下标
            if (!matchesColor(pixels, color, curPixel, tolerance)) {
                break;
            }
            pixels[curPixel] = Color.TRANSPARENT;
            fillPoints.add(startX);
            fillPoints.add(startY);
            count++;
        }
        return count;
    }

    // 从(startX, startY)向右把相似颜色的像素置为透明并记录坐标，返回处理的像素数
    private static int fillRight(int pixels[], int color, int width, int height, int startX, int startY, int tolerance) {
        int count = 0;
        // Stops before column width or at the first non-matching pixel. The caller passes the
        // column after the seed, so the seed is not counted twice.
        for (; startX < width; startX++) {
            int curPixel = width * startY + startX;// 计算像素下标
            if (!matchesColor(pixels, color, curPixel, tolerance)) {
                break;
            }
            pixels[curPixel] = Color.TRANSPARENT;
            fillPoints.add(startX);
            fillPoints.add(startY);
            count++;
        }
        return count;
    }
}
