package dormerix.ui;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

/**
 * A control on a screen, drawn with its image, or its pressed image while
 * pressed. A tap on it reports its id to its listener as a key code.
 */
public class Control
{
    public final int id;
    public Screen listener = null;
    protected int x;
    protected int y;
    protected Image image;
    protected Image pressedImage;
    protected boolean pressed = false;
    protected boolean enabled = true;

    public Control(int x, int y, Image image, Image pressedImage, int id)
    {
        this.x = x;
        this.y = y;
        this.image = image;
        this.pressedImage = pressedImage;
        this.id = id;
    }

    public void setListener(Screen listener)
    {
        this.listener = listener;
    }

    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean contains(int px, int py)
    {
        return image != null && px >= x && py >= y && px < x + image.getWidth() && py < y + image.getHeight();
    }

    protected Image current()
    {
        return pressed && pressedImage != null ? pressedImage : image;
    }

    public void draw()
    {
        if (enabled)
            Graphics.drawImage(current(), x, y, 20);
    }
}
