/*
 * Keeps the menu's texts and their mark flags in two parallel vectors, lays the rows out centred
 * in the lower part of the screen, and maps key and tap codes onto the selected index. A row is
 * chosen only when its code is released, or through onSelect, which Screen reaches from FIRE or
 * the left soft key.
 */
package dormerix.ui;

import dormerix.core.Application;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import java.util.Vector;

/**
 * A list of items, one of them selected: UP and DOWN move the selection,
 * FIRE and the left soft key choose it. A tap on item i reports the key
 * code 1000 + i.
 */
public class MenuScreen extends SceneManager
{
    /**
     * items and marked stay the same length because addMarkedItem always appends to both;
     * drawContent reads marked by the same index.
     */
    protected Vector items = new Vector();
    private final Vector marked = new Vector();
    public int selectedIndex = 0;

    public void addItem(String text)
    {
        addMarkedItem(text, false);
    }

    public void addMarkedItem(String text, boolean mark)
    {
        items.addElement(text);
        marked.addElement(Boolean.valueOf(mark));
    }

    public void onItemSelected(int index) {}

    public void layout()
    {
        areaX = 0;
        // With a screen height of 320, the area starts at 80 and is 216 high.
        areaY = Application.screenHeight / 4;
        areaWidth = Application.screenWidth;
        areaHeight = Application.screenHeight * 3 / 4 - 24;
        menuHeight = areaHeight;
    }

    public void resetSelection()
    {
        selectedIndex = 0;
    }

    public boolean selectNext()
    {
        // Needs at least one item: with none, the remainder by zero throws ArithmeticException.
        selectedIndex = (selectedIndex + 1) % items.size();
        return true;
    }

    public boolean selectPrevious()
    {
        // Adding size before subtracting keeps the result non-negative: from 0 with 3 items, (0 +
        // 3 - 1) % 3 = 2, the last row.
        selectedIndex = (selectedIndex + items.size() - 1) % items.size();
        return true;
    }

    public boolean onSelect()
    {
        onItemSelected(selectedIndex);
        return true;
    }

    public boolean onItemAction(int keyCode, boolean pressed)
    {
        // Codes outside 1000 to 999 + size go on to SceneManager, which tries control ids and then
        // the arrow keys.
        if (keyCode < 1000 || keyCode >= 1000 + items.size())
            return super.onItemAction(keyCode, pressed);
        // A press only moves the highlight; the release of the same code then chooses the row.
        selectedIndex = keyCode - 1000;
        if (!pressed)
            onItemSelected(selectedIndex);
        return true;
    }

    private int rowHeight()
    {
        return Application.font.getHeight() + 6;
    }

    private int top()
    {
        // Centres the block of rows: areaY 80, areaHeight 216 and 4 rows of 18 give a top of 80 +
        // (216 - 72) / 2 = 152.
        return areaY + (areaHeight - items.size() * rowHeight()) / 2;
    }

    public int codeAt(int px, int py)
    {
        int code = super.codeAt(px, py);
        // Soft keys and controls take precedence over rows, and points above the first row or left
        // or right of the area keep the inherited code.
        if (code != 0 || py < top() || px < areaX || px >= areaX + areaWidth)
            return code;
        // With a top of 152 and rows 18 high, a tap at y 170 falls in row 1 and yields 1001; rows
        // past the last give 0.
        int row = (py - top()) / rowHeight();
        return row < items.size() ? 1000 + row : 0;
    }

    public void drawContent()
    {
        for (int i = 0; i < items.size(); i++)
        {
            int rowY = top() + i * rowHeight();
            // The highlight covers the middle two thirds of the width and stops 2 pixels short of
            // the next row.
            if (i == selectedIndex)
                Graphics.fillColorRect(0x8C5A1E, areaX + areaWidth / 6, rowY, areaWidth * 2 / 3, rowHeight() - 2);
            // A mark is a 4 by 4 square 8 pixels left of the highlight, centred on the row.
            if (((Boolean) marked.elementAt(i)).booleanValue())
                Graphics.fillColorRect(0xFFE060, areaX + areaWidth / 6 - 8, rowY + rowHeight() / 2 - 2, 4, 4);
            TextRenderer.drawString((String) items.elementAt(i), areaX + areaWidth / 2, rowY + 3, 17, 0);
        }
    }
}
