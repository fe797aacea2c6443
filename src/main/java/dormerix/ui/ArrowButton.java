/*
 * Draws like any Control, but while pressed it is shifted sideways by twice its direction,
 * rounded: direction -1 moves it 2 pixels left.
 */
package dormerix.ui;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

/**
 * An arrow that moves a little in its direction while pressed.
 */
public final class ArrowButton extends Control
{
    private float direction = 0.0F;

    public ArrowButton(int x, int y, Image image, Image pressedImage, int id)
    {
        super(x, y, image, pressedImage, id);
    }

    public void setDirection(float direction)
    {
        this.direction = direction;
    }

    public void draw()
    {
        if (enabled)
            Graphics.drawImage(current(), x + (pressed ? Math.round(2 * direction) : 0), y, 20);
    }
}
