/*
 * Shows a vertical loading bar down the left side over the tiled-border backdrop. Each paint
 * raises progress by one, up to a cap of 50. update loads the level file when progress is 25, then
 * finishes loading and closes the screen once progress reaches 50. The constructor stops all
 * sounds and marks the game state as loading.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;
import java.util.Vector;

public final class LoadingBarScreen extends TiledBorderScreen
{
    private int backColor = 0xFF000000, barWidth = 30, fillColor = 0xFF00A2FF, fillHeight = 22, progress = 0, tick = 0;

    public LoadingBarScreen()
    {
        new Vector();
        GameEngine.sound.stopAll();
        // advances the shared random generator; the value itself is not used
        Math.abs(GameEngine.random.nextInt());

        GameEngine.gameState = 3;
    }
    public final void onEnter(){}

    public final void renderBackground()
    {
        super.renderBackground();
    }

    public final void renderForeground()
    {
        GameEngine.getFont(0).getHeight();
        // The bar is inset from the left edge by half the OK icon's height.
        int x = Resources.okIcon.getHeight()/2;
        final int y = 0;

        Graphics.setColor(backColor);
        Graphics.fillRect(x, y, barWidth, GameEngine.screenHeight);

        Graphics.setColor(fillColor);

        // Centres the fill inside the bar: (30 - 22) / 2 = 4 pixels in from its edge.
        x += (barWidth - fillHeight) / 2;
        // Each step adds a fiftieth of the screen height; with a height of 320, progress 10 fills
        // 64 pixels.
        int m_rad = (progress) * GameEngine.screenHeight / 50;
        if (m_rad > GameEngine.screenHeight) m_rad = GameEngine.screenHeight;
        Graphics.fillRect(x, y, fillHeight, m_rad);

        TextRenderer.drawString(GameEngine.texts.getText(OptionsScreen.language, "TID_LOADING"), x + fillHeight, GameEngine.screenHeight/2, 33, 1);

        if (progress < 50)
            progress++;
    }

    public final void update(float dt)
    {
        // Progress changes only during paints, so update sees each value until the next frame is
        // painted.
        if (progress == 25)
        {
            String fName = "/level.lrs";

            GameEngine.getLevels().reset();
            GameEngine.getLevels().load(fName);
            GameEngine.getLevels().load(fName);
            GameEngine.getLevels().load(fName);
            GameEngine.getLevels().load(fName);
        }

        if (progress >= 50)
        {
            GameEngine.getLevels().finish();
            closed = true;
            GameEngine.gameState = 4;
        }
    }
}
