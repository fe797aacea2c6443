/*
 * Menu base that paints the same backdrop as the plain background scene: solid fill, top and
 * bottom tile rows, and an optional centred title. It also filters soft-key images so that
 * touch-screen devices never receive the first two. onItemSelected is empty here, so subclasses
 * supply the reaction to a chosen item.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.system.Resources;
import dormerix.ui.MenuScreen;

public class BaseMenuScreen extends MenuScreen
{
    private boolean firstFrame = true;

    protected boolean showTitle = true;

    public void renderBackground()
    {
        firstFrame = false;

        Graphics.fillColorRect(0x1E160C, 0, 0, GameEngine.screenWidth, GameEngine.screenHeight);

        if (Resources.topTile != null && Resources.bottomTile != null)
        {
            // Spacing comes from the top tile alone, so the bottom row reuses that width.
            for(int left = 0; left < GameEngine.screenWidth; left += Resources.topTile.getWidth())
            {
                Graphics.drawImage(Resources.topTile, left, 0, 20);
                Graphics.drawImage(Resources.bottomTile, left, GameEngine.screenHeight, 36);
            }
        }

        // showTitle lets a subclass hide the title while keeping the tile rows.
        if (showTitle && Resources.titleImage != null)
            Graphics.drawImage(Resources.titleImage, GameEngine.screenWidth/2, GameEngine.screenHeight/20, 17);
    }
	
    /**
     * Final so that every menu subclass passes through the touch-screen filter.
     */
    public final void setSoftKeys(Image img1, Image img2, Image img3, Image img4)
    {
        // On touch screens the first two images become null and only the third and fourth reach
        // the parent menu; on other devices all four pass through unchanged.
        super.setSoftKeys(GameEngine.touchScreen ? null : img1, GameEngine.touchScreen ? null : img2, img3, img4);
    }
	
	public void onItemSelected(int soft) {}
}
