/*
 * Draws a full-screen shade over the screen passed to begin, with alpha falling linearly from 255
 * to 0 over DURATION units of Application.currentTime(); at time 150 it is 255 * 150 / 300 = 127.
 * Nothing is drawn once another screen becomes current.
 */
package dormerix.ui;

import dormerix.core.Application;
import dormerix.graphics.Graphics;

/**
 * The fade from black with which a screen comes in.
 */
public final class Transition
{
    private static final int DURATION = 300;
    private Screen screen;
    private long start;

    public void begin(Screen screen)
    {
        this.screen = screen;
        start = Application.currentTime();
    }

    public void draw()
    {
        long time = Application.currentTime() - start;
        if (screen == null || screen != Screen.currentScene() || time >= DURATION)
            return;
        int alpha = (int) (255 * (DURATION - time) / DURATION);
        Graphics.fillShade(alpha << 24, 0, 0, Application.screenWidth, Application.screenHeight);
    }
}
