package dormerix.core;

import dormerix.graphics.Graphics;
import java.awt.Font;

/**
 * A font of the game: its face, size and colour.
 */
public final class GameFont
{
    private final Font font;
    private final int color;

    public GameFont(int style, int size, int color)
    {
        font = new Font(Font.SANS_SERIF, style, size);
        this.color = color;
    }

    public int getHeight()
    {
        return Graphics.metrics(font).getHeight();
    }

    public int stringWidth(String text)
    {
        return Graphics.metrics(font).stringWidth(text);
    }

    /**
     * The text as this font shows it: its glyphs are the Latin-1 characters
     * from space to 254, others are left out.
     */
    public String convert(String text)
    {
        StringBuffer shown = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
            if (text.charAt(i) >= ' ' && text.charAt(i) < 255)
                shown.append(text.charAt(i));
        return shown.toString();
    }

    public void drawString(String text, int x, int y, int anchor)
    {
        Graphics.drawText(font, color, convert(text), x, y, anchor, false);
    }

    public void drawStringRotated(String text, int x, int y, int anchor)
    {
        Graphics.drawText(font, color, convert(text), x, y, anchor, true);
    }
}
