/*
 * Checks drawString against a 12-pixel font strip whose cells each have their own colour, so each
 * drawn pixel shows which cell it came from.
 */
package com.belrelia.protowatchface;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlyphsTest {
    @Test
    public void drawStringDrawsEachCharactersCellInTurn() {
        // One pixel a cell, each its own colour: cell i is red i * 20.
        int[] cells = new int[12];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = Color.rgb(i * 20, 0, 255);
        }
        // Each one-pixel cell is stretched to a 4 by 5 glyph.
        Glyphs glyphs = new Glyphs(Bitmap.createBitmap(cells, 12, 1, Bitmap.Config.ARGB_8888), 40, 20, 4, 5);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Glyph i starts at x = 2 + i * (4 + 2), so '1', ':' and '/' land at x 2, 8 and 14, each
        // spanning y 3 to 7.
        glyphs.drawString(new Canvas(bitmap), "1:/", 2, 3, 2, null);

        assertEquals(cells[1], bitmap.getPixel(2, 3));
        assertEquals(cells[1], bitmap.getPixel(5, 7));
        // x 6 lies in the 2-pixel gap, left transparent.
        assertEquals(0, bitmap.getPixel(6, 3));
        assertEquals(cells[10], bitmap.getPixel(8, 3));
        assertEquals(cells[11], bitmap.getPixel(14, 7));
        // Row 8 is just below the 5-pixel-high glyph.
        assertEquals(0, bitmap.getPixel(14, 8));
    }
}
