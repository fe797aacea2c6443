/*
 * Adds a label and a selected look to Control: the image is drawn first, then the text centred on
 * it.
 */
package dormerix.ui;

import dormerix.core.Application;
import dormerix.graphics.Image;

/**
 * A button with a text; a selected button shows its selected image.
 */
public class Button extends Control
{
    protected String text = "";
    private final Image selectedImage;
    private boolean selected = false;

    public Button(int x, int y, Image image, Image selectedImage, Image pressedImage, int id)
    {
        super(x, y, image, pressedImage, id);
        this.selectedImage = selectedImage;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isSelected()
    {
        return selected;
    }

    protected Image current()
    {
        // Pressed wins over selected, and selected falls back to the plain image when no selected
        // image was given.
        return selected && !pressed && selectedImage != null ? selectedImage : super.current();
    }

    public void draw()
    {
        super.draw();
        if (enabled && image != null)
            drawText(x + image.getWidth() / 2, y + image.getHeight() / 2);
    }

    protected void drawText(int centerX, int centerY)
    {
        Application.font.drawString(text, centerX, centerY, 3);
    }
}
