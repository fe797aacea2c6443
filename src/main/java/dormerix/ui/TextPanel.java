package dormerix.ui;

import dormerix.core.Application;
import dormerix.core.TextRenderer;
import java.util.Vector;

/**
 * A text broken into lines that fit a box (at each '+' and between words),
 * drawn centred in the box.
 */
public final class TextPanel
{
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Vector lines = new Vector();

    public TextPanel(boolean scrolling, int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setText(String text)
    {
        lines = TextRenderer.wrapText(text, "+", width - 8, 0);
    }

    public void draw()
    {
        int lineHeight = Application.font.getHeight();
        int top = y + Math.max(0, (height - lines.size() * lineHeight) / 2);
        TextRenderer.drawLines(lines, x + width / 2, top, 17, 0);
    }
}
