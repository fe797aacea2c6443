/*
 * Dialog base for menus that paints a full-screen backdrop behind their content: a solid fill,
 * then top and bottom tile strips, then an optional centred header image. Subclasses can turn the
 * header off through showFooter.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.graphics.Graphics;
import dormerix.system.Resources;
import dormerix.ui.Dialog;
import dormerix.ui.SceneManager;

public class BaseMenu extends Dialog
{
    private boolean drawing;
    protected boolean showFooter;

    public BaseMenu(int x, int y, int w, int h, boolean hidden, int handler, boolean vertical, SceneManager owner)
    {
        super(x, y, w, h, hidden, handler, vertical, owner);
        drawing = true;
        showFooter = true;
    }

    public BaseMenu(int x, int y, int w, int h, boolean hidden)
    {
        super(x, y, w, h, false);
        drawing = true;
        showFooter = true;
    }

    public void renderBackground()
    {
        drawing = false;
        Graphics.fillColorRect(1971724, 0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
        // top and bottom bars are tiled across the whole width
        if(Resources.topTile != null && Resources.bottomTile != null)
        {
            // Both tiles must be loaded. The step is the top tile's width, and each column gets
            // one top tile at y 0 and one bottom tile placed against the screen height.
            for(int i = 0; i < GameEngine.screenWidth; i += Resources.topTile.getWidth())
            {
                Graphics.drawImage(Resources.topTile, i, 0, 20);
                Graphics.drawImage(Resources.bottomTile, i, GameEngine.screenHeight, 36);
            }

        }
        // The header is centred horizontally, one twentieth of the way down. On a 320-pixel-high
        // screen that is y 16.
        if(showFooter && Resources.headerImage != null)
            Graphics.drawImage(Resources.headerImage, GameEngine.screenWidth / 2, GameEngine.screenHeight / 20, 17);
        boolean drawing1 = drawing;
    }
}
