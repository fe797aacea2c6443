/*
 * Draws the label through the font's rotated string call when style is 1, and through the
 * inherited Button drawing for any other style; style starts at 0, so rotation stays off until
 * setStyle(1).
 */
package dormerix.ui;

import dormerix.core.Application;
import dormerix.graphics.Image;

/**
 * A button whose style 1 turns its label for the upright phone's rotated
 * layout.
 */
public final class LabelButton extends Button
{
    private int style = 0;

    public LabelButton(int x, int y, Image image, Image selectedImage, Image pressedImage, int id)
    {
        super(x, y, image, selectedImage, pressedImage, id);
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    protected void drawText(int centerX, int centerY)
    {
        if (style == 1)
            Application.font.drawStringRotated(text, centerX, centerY, 3);
        else
            super.drawText(centerX, centerY);
    }
}
