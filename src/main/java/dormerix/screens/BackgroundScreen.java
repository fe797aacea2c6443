/*
 * Paints a shared menu-style backdrop: a solid fill over the whole screen, a row of top and bottom
 * tiles repeated across the width, and an optional title image centred near the top. Subclasses
 * turn parts off through the protected flags and add their own drawing in renderForeground, which
 * is empty here.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.graphics.Graphics;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public class BackgroundScreen extends SceneManager
{
    protected boolean active = true;
    protected boolean redrawPending = true;
    protected boolean showBorder = true;

    public void renderBackground()
    {
        // The pending flag is cleared as soon as a paint starts.
        redrawPending = false;

        Graphics.fillColorRect(0x1E160C, 0, 0, GameEngine.screenWidth, GameEngine.screenHeight);

        if (Resources.topTile != null && Resources.bottomTile != null)
        {
            // Both rows step by the top tile's width; on a 240-pixel screen with 64-pixel tiles,
            // columns start at 0, 64, 128 and 192, and the last one runs past the right edge.
            for(int left = 0; left < GameEngine.screenWidth; left += Resources.topTile.getWidth())
            {
                Graphics.drawImage(Resources.topTile, left, 0, 20);
                Graphics.drawImage(Resources.bottomTile, left, GameEngine.screenHeight, 36);
            }
        }

        // The title is drawn at half the width and one twentieth of the height, only when
        // showBorder is set and the image is loaded.
        if (showBorder && Resources.titleImage != null)
            Graphics.drawImage(Resources.titleImage, GameEngine.screenWidth/2, GameEngine.screenHeight/20, 17);
    }

    public void renderForeground()
    {
    }
}
