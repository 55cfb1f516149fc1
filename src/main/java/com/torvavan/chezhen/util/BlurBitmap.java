package com.torvavan.chezhen.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur of the given radius, run once across and once down.
 */
public class BlurBitmap {

    /**
     * The blurred bitmap: drawn into sentBitmap itself when canReuseInBitmap and it is mutable,
     * else into a copy. A radius below 1 gives the bitmap unchanged.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            // The copy is always ARGB_8888 and mutable, so setPixels below can write to it.
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // One buffer sized for the longer side serves both passes: rows of length w and columns of
        // length h.
        int[] line = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, y * w, 1, w, radius, line);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pixels, x, w, h, radius, line);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Replaces count pixels starting at start, step apart, by the mean of the pixels within radius
     * of each (edges repeat the end pixel).
     */
    private static void blurLine(int[] pixels, int start, int step, int count, int radius, int[] line) {
        for (int i = 0; i < count; i++) {
            // Each mean is taken from this copy, so it uses the original pixels and not ones
            // already blurred earlier in this pass.
            line[i] = pixels[start + i * step];
        }
        // E.g. radius 2 averages 5 pixels. Near an end the edge pixel is counted several times, so
        // the divisor stays window.
        int window = radius * 2 + 1;
        for (int i = 0; i < count; i++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = line[Math.min(count - 1, Math.max(0, i + k))];
                a += (p >>> 24) & 0xff;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            // Integer division rounds each channel down, so every channel stays between 0 and 255.
            pixels[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
        }
    }
}
