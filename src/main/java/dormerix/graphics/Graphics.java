package dormerix.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws into the phone screen. Positions of images and texts take the
 * anchors of the phone API: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16,
 * BOTTOM 32.
 */
public final class Graphics
{
    private static final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
    private static Graphics2D target = measure;
    private static int color = 0;

    public static Image createScreen(int width, int height)
    {
        BufferedImage screen = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        target = screen.createGraphics();
        target.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return new Image(screen);
    }

    public static BufferedImage pixels(Image image)
    {
        return image.pixels;
    }

    public static void setColor(int rgb)
    {
        color = rgb;
    }

    public static void fillRect(int x, int y, int width, int height)
    {
        fillColorRect(color, x, y, width, height);
    }

    public static void fillColorRect(int rgb, int x, int y, int width, int height)
    {
        target.setColor(new Color(rgb));
        target.fillRect(x, y, width, height);
    }

    public static void fillShade(int argb, int x, int y, int width, int height)
    {
        target.setColor(new Color(argb, true));
        target.fillRect(x, y, width, height);
    }

    private static int alignX(int x, int width, int anchor)
    {
        if ((anchor & 1) != 0)
            return x - width / 2;
        if ((anchor & 8) != 0)
            return x - width;
        return x;
    }

    private static int alignY(int y, int height, int anchor)
    {
        if ((anchor & 2) != 0)
            return y - height / 2;
        if ((anchor & 32) != 0)
            return y - height;
        return y;
    }

    public static void drawImage(Image image, int x, int y, int anchor)
    {
        if (image != null)
            target.drawImage(image.pixels, alignX(x, image.getWidth(), anchor), alignY(y, image.getHeight(), anchor), null);
    }

    /**
     * Draws an image whose top left corner would be (x, y), scaled by
     * (scaleX, scaleY) about its point (originX, originY), given as fractions
     * of its size.
     */
    public static void drawImage(Image image, float x, float y, float originX, float originY, float scaleX, float scaleY)
    {
        if (image == null)
            return;
        float width = image.getWidth();
        float height = image.getHeight();
        target.drawImage(image.pixels, Math.round(x + originX * width * (1 - scaleX)), Math.round(y + originY * height * (1 - scaleY)),
                Math.round(width * scaleX), Math.round(height * scaleY), null);
    }

    public static FontMetrics metrics(Font font)
    {
        return measure.getFontMetrics(font);
    }

    /**
     * Draws a line of text; rotated, it reads from top to bottom, the anchor
     * taken in the turned frame.
     */
    public static void drawText(Font font, int rgb, String text, int x, int y, int anchor, boolean rotated)
    {
        FontMetrics m = metrics(font);
        Graphics2D g = (Graphics2D) target.create();
        g.translate(x, y);
        if (rotated)
            g.rotate(Math.PI / 2);
        g.setFont(font);
        g.setColor(new Color(rgb));
        g.drawString(text, alignX(0, m.stringWidth(text), anchor), alignY(0, m.getHeight(), anchor) + m.getAscent());
        g.dispose();
    }
}
