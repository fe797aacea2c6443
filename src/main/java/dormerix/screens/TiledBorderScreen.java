/*
 * Paints a backdrop of a solid fill with the left and right tiles repeated down both side edges.
 * The tile columns are drawn only when the top and bottom tiles are both loaded. The vertical step
 * between tiles is the top tile's height. The right column is placed flush against the screen's
 * right edge. The foreground is left empty for subclasses such as the loading bar.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.graphics.Graphics;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public class TiledBorderScreen extends SceneManager
{
    private boolean drawn = false;

    public void renderBackground()
    {
        drawn = false;
        Graphics.fillColorRect(0x1E160C, 0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
        if (Resources.topTile != null)
        {
            if (Resources.bottomTile != null)
            {
                for (int y = 0; y < GameEngine.screenHeight; y += Resources.topTile.getHeight())
                {
                    Graphics.drawImage(Resources.leftTile, 0, y, 20);
                    // Subtracting the right tile's width keeps it fully on screen.
                    Graphics.drawImage(Resources.rightTile, GameEngine.screenWidth - Resources.rightTile.getWidth(), y, 20);
                }
            }
        }
    }

    public void renderForeground() {}
}
