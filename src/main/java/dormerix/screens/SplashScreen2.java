/*
 * Runs the splash and loading phase: it draws the splash picture with a loading line and an
 * optional trial notice, starts the game on the second rendered frame, and after more than four
 * seconds switches to the main menu. The frame counter links the two methods, since update leaves
 * only once rendering has passed the frame that started the game. Just before the menu opens,
 * sound is disabled or music is chosen.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.ui.SceneManager;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.gameplay.LevelScene;
import dormerix.system.OptionsScreen;

public final class SplashScreen2 extends SceneManager
{
    private Image splashImage = null;
    private float elapsed = 0.0f;
    private int splashFrames = 0;

    public SplashScreen2()
    {
        splashImage = ImageLoader.load("/menu/splash.png");
        elapsed = 0.0f;
    }

    public final void renderBackground()
    {
    }

    public final void renderForeground()
    {
        if (splashImage != null)
            Graphics.drawImage(splashImage, GameEngine.screenWidth/2, GameEngine.screenHeight/2, 3);

        final int fHeight = GameEngine.font.getHeight();

        // The baseline sits one and a half font heights above the bottom, e.g. 18 pixels up for a
        // 12-pixel font.
        TextRenderer.drawString(GameEngine.texts.getText(OptionsScreen.language, "TID_LOADING"), width >>1, GameEngine.screenHeight - (fHeight + fHeight/2), 17, 0);

        if (GameEngine.trialVersion)
            TextRenderer.drawString(GameEngine.texts.getText(OptionsScreen.language, "ID_FREE_TRIAL"), width >>1, fHeight * 5, 17, 0);

        splashFrames++;

        // Matching exactly the second frame means the splash is drawn before startGame runs, and
        // startGame runs once.
        if(splashFrames == 2)
        {
            GameEngine.startGame();
            LevelScene.active = false;
        }
    }

    public final void update(float dt)
    {
        elapsed += dt;

        // Requiring more than two frames ensures startGame has already run, even if four seconds
        // pass first.
        if (elapsed > 4.0f && splashFrames > 2)
        {
            SceneManager.setScene(null);

			if (!OptionsScreen.soundEnabled)
                GameEngine.sound.disable();
            else
			{
				if (OptionsScreen.musicOn)
				{
					if (GameEngine.usesMainMenuMusic())
						GameEngine.sound.playMusic("/mainmenu.mid");
					else
						GameEngine.sound.playMusic("/galaxy_3.mid");
				}
			}

            GameEngine.openMainMenu();
        }
    }
}
