/*
 * Shows a timed loading screen. Each foreground paint advances step by one; update reacts to that
 * counter, reloading the level store when it reaches 5 and acting again at 11. In landscape it
 * then finishes the load and closes itself, moving the game state on. In portrait it shows a
 * wrapped rotate-device hint and an OK soft key, and waits for onSelect after step passes 11.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;
import java.util.Vector;

public final class LevelLoadingScreen extends BackgroundScreen
{
    /**
     * step is the only progress counter and is changed only in renderForeground.
     */
    private int barColor = 0xFF000000, barHeight = 30, fillColor = 0xFF00A2FF, fillHeight = 22, step = 0, frame = 0;

    private Vector lines = new Vector();

    public LevelLoadingScreen()
    {
        active = false;
        showBorder = false;

        GameEngine.sound.stopAll();

        String msgArray = GameEngine.texts.getText(OptionsScreen.language, GameEngine.touchScreen ? "TID_ROTATEDEVICEINFO_TS" : "TID_ROTATEDEVICEINFO");
        // The hint text is split on "+" and wrapped to the screen width, giving one entry per line
        // to draw.
        lines = TextRenderer.wrapText(msgArray, "+", GameEngine.screenWidth, 0);

        GameEngine.gameState = 3;
    }

    public final void onEnter(){}

    public final void renderBackground()
    {
        super.renderBackground();
    }

    public final void renderForeground()
    {
        final int lineHeight = GameEngine.getFont(0).getHeight();

        int x = 0;
        // The bar sits at the bottom, raised by its own height plus half the OK icon's height.
        final int y = GameEngine.screenHeight - Resources.okIcon.getHeight()/2 - barHeight;
        int width = GameEngine.screenWidth;

        Graphics.setColor(barColor);
        Graphics.fillRect(x, y, GameEngine.screenWidth, barHeight);

        Graphics.setColor(fillColor);
        // The fill grows by a tenth of the width per step; on a 240-pixel screen, step 3 fills 72
        // pixels and step 10 fills the whole bar.
        int m_rad = step * width / 10;
        Graphics.fillRect(x, y + (barHeight - fillHeight) / 2, m_rad, fillHeight);

        // The label's position is the lower edge of the fill, horizontally centred.
        TextRenderer.drawString(GameEngine.texts.getText(OptionsScreen.language, "TID_LOADING"), x + width / 2, y + (barHeight - fillHeight) / 2 + fillHeight, 33, 0);

        // in portrait mode the rotate-device hint is shown centred on screen
        if (GameEngine.screenWidth < GameEngine.screenHeight)
        {
            int i, count;
            count = lines.size();
            // Centres the text block vertically: with a height of 320 and 4 lines of 16 pixels,
            // drawing starts at 160 - 32 = 128.
            m_rad = GameEngine.screenHeight / 2 - count * lineHeight / 2;

            // Screens narrower than 176 pixels start the block one line higher.
            if (GameEngine.screenWidth < 176)
                m_rad -= lineHeight;

            for (i = 0; i < count; i++)
            {
                TextRenderer.drawString((String)lines.elementAt(i), GameEngine.screenWidth / 2, m_rad, 17, 0);
                m_rad += lineHeight;
            }
        }

        ++step;
    }

    public final void update(float dt)
    {
        // Because step moves only when a frame is painted, update sees each value for as long as
        // no new paint happens.
        if (step == 5)
        {

            String fName = "/level.lrs";

            // Empties the level store, then loads the same level file four times.
            GameEngine.getLevels().reset();
            GameEngine.getLevels().load(fName);
            GameEngine.getLevels().load(fName);
            GameEngine.getLevels().load(fName);
            GameEngine.getLevels().load(fName);

            return;
        }

        if (step == 11)
        {
			// Landscape completes automatically; portrait instead offers the OK key and leaves
			// completion to onSelect.
			if (GameEngine.screenWidth >= GameEngine.screenHeight)
			{
				GameEngine.getLevels().finish();
				closed = true;
				GameEngine.gameState = 4;
			}
			else
			{
				setSoftKeys(Resources.okIcon, Resources.okIconPressed, null, null);
			}
        }
    }

    public final boolean onSelect()
    {
		// In landscape, confirmation is ignored because update already finishes the load at step
		// 11.
		if (GameEngine.screenWidth >= GameEngine.screenHeight)
			return false;
		
        if (step > 11)
        {
            GameEngine.getLevels().finish();
            closed = true;
            GameEngine.gameState = 4;
			
			return true;
        }
		
		return false;
    }
}
