/*
 * Logo screen that steps through its slides, each drawn centred over a fill colour. It advances on
 * a pointer release, on a key event with action 1, or after a timeout. Past the last slide it
 * closes, releases the image, clears the current screen and tells the engine the splash is over.
 * All three paths share elapsedTime and slideIndex and reset the timer whenever they advance.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.InputEvent;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.ui.SceneManager;

public final class SplashScreen extends SceneManager
{
    private Image slides[];
    private int slideIndex;
    // background colour for each slide
    private int slideTextureIds[] = {
        -1, -1, -1
    };
    private float elapsedTime;

    public SplashScreen()
    {
        slides = new Image[1];
        elapsedTime = 0.0F;
        slides[0] = ImageLoader.load("/menu/logo_baltoro.png");
        elapsedTime = 0.0F;
        slideIndex = 0;
    }

    public final void renderBackground()
    {
    }

    public final void render()
    {
        Graphics.setColor(slideTextureIds[slideIndex]);
        Graphics.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
        if(slides[slideIndex] != null)
            Graphics.drawImage(slides[slideIndex], GameEngine.screenWidth / 2, GameEngine.screenHeight / 2, 3);
    }

    @Override
	public final boolean onPointerEvent(InputEvent pointerEvent)
    {
        // Pointer presses are consumed without effect; only the release advances.
        if(pointerEvent.pressed)
            return true;
        elapsedTime = 0.0F;
        slideIndex++;
        if(slideIndex >= slides.length)
        {
            closed = true;
            if(slides[0] != null)
                ImageLoader.release(slides[0]);
            SceneManager.setScreen(null);
            GameEngine.onSplashFinished();
        }
        return true;
    }

    @Override
	public final boolean onKeyEvent(InputEvent keyEvent)
    {
        if(keyEvent.action == 1)
        {
            elapsedTime = 0.0F;
            slideIndex++;
            if(slideIndex >= slides.length)
            {
                closed = true;
                if(slides[0] != null)
                    ImageLoader.release(slides[0]);
                SceneManager.setScreen(null);
                GameEngine.onSplashFinished();
            }
            return true;
        } else
        {
            return false;
        }
    }

    @Override
	public final void update(float deltaTime)
    {
        elapsedTime += deltaTime;
        // elapsedTime adds up each deltaTime and triggers an advance once it passes 9, then starts
        // again from zero.
        if(elapsedTime > 9F)
        {
            elapsedTime = 0.0F;
            slideIndex++;
            if(slideIndex >= slides.length)
            {
                closed = true;
                if(slides[0] != null)
                    ImageLoader.release(slides[0]);
                SceneManager.setScreen(null);
                GameEngine.onSplashFinished();
            }
        }
    }
}
