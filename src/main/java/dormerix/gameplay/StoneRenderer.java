/*
 * Loads four stone images into a shared static array and draws the first one at a fixed world
 * position shifted by the level camera, mapping coordinates one way in portrait and another in
 * landscape. loadStones must run before drawStone, because drawing indexes an array that starts
 * null.
 */
package dormerix.gameplay;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class StoneRenderer
{
	private static Image[] stoneImages = null;
	
	public static void loadStones()
	{
		// Each call replaces any earlier array; drawStone uses only index 0.
		stoneImages = new Image[4];
		stoneImages[0] = ImageLoader.load("/gameplay/STONES/stone_1.png");
		stoneImages[1] = ImageLoader.load("/gameplay/STONES/stone_2.png");
		stoneImages[2] = ImageLoader.load("/gameplay/STONES/stone_3.png");
		stoneImages[3] = ImageLoader.load("/gameplay/STONES/stone_4.png");
	}
	
	public final void drawStone()
	{
		float screenX = -12.0f - LevelScene.cameraX;
		// The camera offset is subtracted and 200 added, so a cameraY of 50 gives 126.
		float screenY = -24.0f - LevelScene.cameraY + 200.0f;
		
		float screenY2 = 0.0f - LevelScene.cameraY + 200.0f;
		
		if (!LevelScene.landscape)
		{
			Graphics.drawImage(stoneImages[0], LevelScene.offsetX + LevelScene.scale * screenX, LevelScene.offsetY + LevelScene.scale * screenY, 0.0f, 0.0f, 1,  1);
		}
		else
		{
			// Rotated layout: the vertical position becomes the horizontal one
			float screenX2 = 480.0f - screenY2;
			
			// In landscape, screenX becomes the vertical coordinate.
			Graphics.drawImage(stoneImages[0], LevelScene.offsetX + LevelScene.scale * screenX2, LevelScene.offsetY + LevelScene.scale * screenX, 0.0f, 0.0f, 1,  1);
		}
	}
}
