package com.belrelia.protowatchface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A bitmap font: the strip holds 12 equal cells side by side, one for each character of
 * CHARACTERS, in that order. Each glyph is drawn scaled to glyphWidth by glyphHeight.
 */
public class Glyphs {
    private static final String CHARACTERS = "0123456789:/";
    private final Bitmap font;
    private final int glyphWidth, glyphHeight;

    public Glyphs(Bitmap font, int width, int height, int glyphWidth, int glyphHeight) {
        this.font = font;
        this.glyphWidth = glyphWidth;
        this.glyphHeight = glyphHeight;
    }

    public int getLength(String text) {
        return text.length();
    }

    public int getWidth() {
        return glyphWidth;
    }

    public int getHeight() {
        return glyphHeight;
    }

    /**
     * The first glyph's top-left corner is at (x, y), and each next one glyphWidth + spacing
     * further right.
     */
    public void drawString(Canvas canvas, String text, int x, int y, int spacing, Paint paint) {
        int cellWidth = font.getWidth() / CHARACTERS.length();
        for (int i = 0; i < text.length(); i++) {
            int cell = CHARACTERS.indexOf(text.charAt(i));
            int left = x + i * (glyphWidth + spacing);
            Rect src = new Rect(cell * cellWidth, 0, (cell + 1) * cellWidth, font.getHeight());
            canvas.drawBitmap(font, src, new Rect(left, y, left + glyphWidth, y + glyphHeight), paint);
        }
    }
}
