package dormerix.core;

import java.util.Vector;

/**
 * Draws and lays out texts with the game's fonts: font 0 is upright, font 1
 * is turned for the upright phone's rotated layout.
 */
public final class TextRenderer
{
    public static void drawString(String text, int x, int y, int anchor, int font)
    {
        if (font == 1)
            drawStringRotated(text, x, y, anchor, font);
        else
            Application.getFont(font).drawString(text, x, y, anchor);
    }

    public static void drawStringRotated(String text, int x, int y, int anchor, int font)
    {
        Application.getFont(font).drawStringRotated(text, x, y, anchor);
    }

    /** Each line under the one before; turned (font 1), to its left. */
    public static void drawLines(Vector lines, int x, int y, int anchor, int font)
    {
        int height = Application.getFont(font).getHeight();
        for (int i = 0; i < lines.size(); i++)
            drawString((String) lines.elementAt(i), font == 1 ? x - i * height : x, font == 1 ? y : y + i * height, anchor, font);
    }

    public static int getStringWidth(String text, int font)
    {
        return Application.getFont(font).stringWidth(text);
    }

    public static Vector splitText(String text, String separator)
    {
        // The width can never be exceeded, so only separators break lines. Font 0 is used just for
        // measuring.
        return wrapText(text, separator, Integer.MAX_VALUE, 0);
    }

    /**
     * Breaks a text into lines at each separator and between words where a
     * line would grow wider than width.
     */
    public static Vector wrapText(String text, String separator, int width, int font)
    {
        Vector lines = new Vector();
        int start = 0;
        // The test is <=, so text that ends with the separator gets a trailing empty line, and
        // empty text gives one empty line.
        while (start <= text.length())
        {
            // An empty separator would match at every position, so it is treated as absent.
            int end = separator.length() == 0 ? -1 : text.indexOf(separator, start);
            if (end < 0)
                end = text.length();
            String line = "";
            String[] words = text.substring(start, end).split(" ");
            for (int i = 0; i < words.length; i++)
            {
                String longer = line.length() == 0 ? words[i] : line + " " + words[i];
                // A single word wider than width still gets its own line. Words are never split.
                if (line.length() > 0 && getStringWidth(longer, font) > width)
                {
                    lines.addElement(line);
                    longer = words[i];
                }
                line = longer;
            }
            lines.addElement(line);
            // Skips the separator, or one character when the separator is empty, so the loop
            // always ends. For "a+b" with "+": start 0 becomes 2, then 4, which is past the length
            // of 3.
            start = end + Math.max(separator.length(), 1);
        }
        return lines;
    }
}
