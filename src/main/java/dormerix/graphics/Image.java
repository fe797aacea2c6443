/*
 * Wraps a BufferedImage; the graphics package draws its pixels directly, and the size comes from
 * them.
 */
package dormerix.graphics;

import java.awt.image.BufferedImage;

public final class Image
{
    final BufferedImage pixels;

    public Image(BufferedImage pixels)
    {
        this.pixels = pixels;
    }

    public int getWidth()
    {
        return pixels.getWidth();
    }

    public int getHeight()
    {
        return pixels.getHeight();
    }
}
