/*
 * Fills a shared table of 21 obstacle and pickup types. Each type has an image, a size, an
 * elevated flag and a texture rectangle given as fractions of the image size. loadLevel takes a
 * zero-based level and loads per-level images whose file names carry level + 1, while coins and
 * power-ups use shared images. A call with the same level as the last load returns at once. The
 * Obstacle objects are created once and then overwritten in place, so any reference held to
 * types[i] sees the new values. Per-level texture rectangles are set only for levels 0, 1 and 2;
 * for other levels those entries keep the values from an earlier load, or zero.
 */
package dormerix.gameplay;

import dormerix.core.GameEngine;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class Obstacle
{
	public boolean elevated;
	public float width;
	public float height;
	public Image image;
	/**
	 * Texture coordinates are fractions of the image size and are written through setUvRect. Right
	 * and bottom point at the last pixel used, for example (32 - 1) / 32 = 0.96875.
	 */
	public float uvLeft;
	public float uvTop;
	public float uvRight;
	public float uvBottom;
	
	/**
	 * Indexed by obstacle type id, from 0 to 20.
	 */
	public static Obstacle[] types = null;
	/**
	 * Starts at -1 so that the first call always loads, since levels start at 0.
	 */
	private static int loadedLevel = -1;
	
	public static void loadLevel(int level)
	{
		if (loadedLevel == level)
			return;
		loadedLevel = level;
		
		final int tileWidth = GameEngine.screenWidth;
		final int tileHeight = GameEngine.screenHeight;
		
		if (types == null)
		{
			// Allocated only on the first call; later levels reuse the same 21 objects.
			types = new Obstacle[21];
			for (int i = 0; i < 21; ++i)
				types[i] = new Obstacle();
		}
		
		// Example: level 0 loads "/gameplay/lvl1_obstacle_1.png".
		types[0].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_1.png");
		types[0].width = 96.0f;
		types[0].height = 96.0f;
		types[0].elevated = false;
		
		types[1].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_2.png");
		types[1].width = 128.0f;
		types[1].height = 256.0f;
		types[1].elevated = true;
		
		// Types 2 to 4 come from three variants of the same obstacle file and have different
		// widths; all three are elevated.
		types[2].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_4_1.png");
		types[2].width = 32.0f;
		types[2].height = 256.0f;
		types[2].elevated = true;
		
		types[3].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_4_2.png");
		types[3].width = 64.0f;
		types[3].height = 256.0f;
		types[3].elevated = true;
		
		types[4].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_4_3.png");
		types[4].width = 64.0f;
		types[4].height = 256.0f;
		types[4].elevated = true;
		
		// The coin image does not depend on the level, so it is reloaded from the same path on
		// every level change.
		types[5].image = ImageLoader.load("/gameplay/money.png");
		types[5].width = 32.0f;
		types[5].height = 32.0f;
		// Coins
		types[5].setUvRect((float)0 / (float)32, (float)0 / (float)32, (float)(32 - 1) / (float)32, (float)(32 - 1) / (float)32);
		
		// Types 6 and 7 share type 5's image and copy its rectangle. The copy is valid because
		// types[5].setUvRect has already run just above.
		types[6].image = types[5].image;
		types[6].width = 32.0f;
		types[6].height = 32.0f;
		types[6].uvLeft = types[5].uvLeft;
		types[6].uvTop = types[5].uvTop;
		types[6].uvRight = types[5].uvRight;
		types[6].uvBottom = types[5].uvBottom;
		
		types[7].image = types[5].image;
		types[7].width = 32.0f;
		types[7].height = 32.0f;
		types[7].uvLeft = types[5].uvLeft;
		types[7].uvTop = types[5].uvTop;
		types[7].uvRight = types[5].uvRight;
		types[7].uvBottom = types[5].uvBottom;
		
		// Types 8 and 9 are drawn from variant files of types 0 and 1, with the same sizes and
		// elevated flags.
		types[8].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_1_1.png");
		types[8].width = 96.0f;
		types[8].height = 96.0f;
		types[8].elevated = false;
		
		types[9].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_2_1.png");
		types[9].width = 128.0f;
		types[9].height = 256.0f;
		types[9].elevated = true;
		
		// Entries are filled out of index order (12 and 13 before 10 and 11). Each index is set on
		// its own, so the order makes no difference.
		types[12].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_7.png");
		types[12].width = 96.0f;
		types[12].height = 96.0f;
		types[12].elevated = false;
		
		types[13].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_6.png");
		types[13].width = 96.0f;
		types[13].height = 192.0f;
		types[13].elevated = true;
		
		types[10].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_3.png");
		types[10].width = 96.0f;
		types[10].height = 192.0f;
		types[10].elevated = false;
		
		types[11].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_3_1.png");
		types[11].width = 96.0f;
		types[11].height = 192.0f;
		types[11].elevated = false;
		
		types[14].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_5.png");
		types[14].width = 96.0f;
		types[14].height = 96.0f;
		types[14].elevated = false;
		
		types[15].image = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_obstacle_8.png");
		types[15].width = 48.0f;
		types[15].height = 48.0f;
		
		// These copies take whatever rectangle types[15] held before this call (zero on the first
		// load), because types[15] gets its rectangle only in the level branches below. Those
		// branches then set 16 and 17 directly.
		types[16].image = types[15].image;
		types[16].width = 48.0f;
		types[16].height = 48.0f;
		types[16].uvLeft = types[15].uvLeft;
		types[16].uvTop = types[15].uvTop;
		types[16].uvRight = types[15].uvRight;
		types[16].uvBottom = types[15].uvBottom;
		
		types[17].image = types[15].image;
		types[17].width = 48.0f;
		types[17].height = 48.0f;
		types[17].uvLeft = types[15].uvLeft;
		types[17].uvTop = types[15].uvTop;
		types[17].uvRight = types[15].uvRight;
		types[17].uvBottom = types[15].uvBottom;
		
		// The power-up images are shared across levels. Their rectangles are set after the level
		// branches, so they apply for every level.
		types[18].image = ImageLoader.load("/gameplay/powerup_1.png");
		types[18].width = 32.0f;
		types[18].height = 32.0f;
		
		types[19].image = ImageLoader.load("/gameplay/powerup_2.png");
		types[19].width = 32.0f;
		types[19].height = 32.0f;
		
		types[20].image = ImageLoader.load("/gameplay/powerup_3.png");
		types[20].width = 32.0f;
		types[20].height = 32.0f;
		
		// Per-level crop rectangles, written as pixel positions over the texture size. Example for
		// types[0]: 20 / 128 = 0.15625 at left and top, 104 / 128 = 0.8125 at right, and 126 / 128
		// = 0.984375 at bottom.
		if (level == 0)
		{
			types[0].setUvRect((float)20 / (float)128, (float)20 / (float)128, (float)104 / (float)128, (float)126 / (float)128);
			types[1].setUvRect((float)16 / (float)128, (float)0 / (float)128, (float)106 / (float)128, (float)95 / (float)128);
			// The denominators differ per axis because this texture is 32 wide by 256 tall: 196 /
			// 256 = 0.765625 at the bottom.
			types[2].setUvRect((float)0 / (float)32, (float)0 / (float)256, (float)30 / (float)32, (float)196 / (float)256);
			types[3].setUvRect((float)0 / (float)64, (float)0 / (float)256, (float)62 / (float)64, (float)196 / (float)256);
			types[4].setUvRect((float)0 / (float)64, (float)2 / (float)256, (float)60 / (float)64, (float)196 / (float)256);
			
			types[8].setUvRect((float)24 / (float)128, (float)24 / (float)128, (float)102 / (float)128, (float)126 / (float)128);
			types[9].setUvRect((float)16 / (float)128, (float)0 / (float)128, (float)108 / (float)128, (float)96 / (float)128);
			
			types[12].setUvRect((float)0 / (float)128, (float)0 / (float)128, (float)126 / (float)128, (float)126 / (float)128);
			types[13].setUvRect((float)0 / (float)128, (float)0 / (float)256, (float)126 / (float)128, (float)254 / (float)256);
			
			// Types 10 and 11 start part way down a 128 by 256 texture, for example 68 / 256 =
			// 0.265625 at the top.
			types[10].setUvRect((float)0 / (float)128, (float)68 / (float)256, (float)126 / (float)128, (float)254 / (float)256);
			types[11].setUvRect((float)0 / (float)128, (float)66 / (float)256, (float)126 / (float)128, (float)254 / (float)256);
		
			types[14].setUvRect((float)0 / (float)128, (float)0 / (float)128, (float)126 / (float)128, (float)126 / (float)128);
			
			types[15].setUvRect((float)0 / (float)64, (float)0 / (float)64, (float)62 / (float)64, (float)62 / (float)64);
			types[16].setUvRect((float)0 / (float)64, (float)0 / (float)64, (float)62 / (float)64, (float)62 / (float)64);
			types[17].setUvRect((float)0 / (float)64, (float)0 / (float)64, (float)62 / (float)64, (float)62 / (float)64);
		}
		else if (level == 1)
		{
			// Level 1 uses its own crops, for example types[0] at 24 / 128 = 0.1875 left and 110 /
			// 128 = 0.859375 right.
			types[0].setUvRect((float)24 / (float)128, (float)24 / (float)128, (float)110 / (float)128, (float)126 / (float)128);
			types[1].setUvRect((float)10 / (float)128, (float)0 / (float)128, (float)112 / (float)128, (float)94 / (float)128);
			types[2].setUvRect((float)0 / (float)32, (float)0 / (float)256, (float)30 / (float)32, (float)196 / (float)256);
			types[3].setUvRect((float)0 / (float)64, (float)0 / (float)256, (float)62 / (float)64, (float)198 / (float)256);
			types[4].setUvRect((float)0 / (float)64, (float)0 / (float)256, (float)60 / (float)64, (float)196 / (float)256);
			
			types[8].setUvRect((float)20 / (float)128, (float)24 / (float)128, (float)106 / (float)128, (float)126 / (float)128);
			types[9].setUvRect((float)10 / (float)128, (float)0 / (float)128, (float)118 / (float)128, (float)97 / (float)128);
			
			types[12].setUvRect((float)16 / (float)128, (float)0 / (float)128, (float)112 / (float)128, (float)126 / (float)128);
			types[13].setUvRect((float)0 / (float)128, (float)0 / (float)256, (float)126 / (float)128, (float)254 / (float)256);
			
			types[10].setUvRect((float)4 / (float)128, (float)70 / (float)256, (float)120 / (float)128, (float)254 / (float)256);
			types[11].setUvRect((float)2 / (float)128, (float)66 / (float)256, (float)126 / (float)128, (float)254 / (float)256);
			
			types[14].setUvRect((float)0 / (float)128, (float)0 / (float)128, (float)126 / (float)128, (float)126 / (float)128);
			
			types[15].setUvRect((float)0 / (float)64, (float)0 / (float)64, (float)62 / (float)64, (float)62 / (float)64);
			types[16].setUvRect((float)0 / (float)64, (float)0 / (float)64, (float)62 / (float)64, (float)62 / (float)64);
			types[17].setUvRect((float)0 / (float)64, (float)0 / (float)64, (float)62 / (float)64, (float)62 / (float)64);
		}
		else if (level == 2)
		{
			// Level 2 matches level 0 except for two entries: types[0] has right 106 / 128 instead
			// of 104 / 128, and types[4] has top 0 instead of 2 / 256.
			types[0].setUvRect((float)20 / (float)128, (float)20 / (float)128, (float)106 / (float)128, (float)126 / (float)128);
			types[1].setUvRect((float)16 / (float)128, (float)0 / (float)128, (float)106 / (float)128, (float)95 / (float)128);
			types[2].setUvRect((float)0 / (float)32, (float)0 / (float)256, (float)30 / (float)32, (float)196 / (float)256);
			types[3].setUvRect((float)0 / (float)64, (float)0 / (float)256, (float)62 / (float)64, (float)196 / (float)256);
			types[4].setUvRect((float)0 / (float)64, (float)0 / (float)256, (float)60 / (float)64, (float)196 / (float)256);

			types[8].setUvRect((float)24 / (float)128, (float)24 / (float)128, (float)102 / (float)128, (float)126 / (float)128);
			types[9].setUvRect((float)16 / (float)128, (float)0 / (float)128, (float)108 / (float)128, (float)96 / (float)128);
			
			types[12].setUvRect((float)0 / (float)128, (float)0 / (float)128, (float)126 / (float)128, (float)126 / (float)128);
			types[13].setUvRect((float)0 / (float)128, (float)0 / (float)256, (float)126 / (float)128, (float)254 / (float)256);
			
			types[10].setUvRect((float)0 / (float)128, (float)68 / (float)256, (float)126 / (float)128, (float)254 / (float)256);
			types[11].setUvRect((float)0 / (float)128, (float)66 / (float)256, (float)126 / (float)128, (float)254 / (float)256);
		
			types[14].setUvRect((float)0 / (float)128, (float)0 / (float)128, (float)126 / (float)128, (float)126 / (float)128);
			
			types[15].setUvRect((float)0 / (float)64, (float)0 / (float)64, (float)62 / (float)64, (float)62 / (float)64);
			types[16].setUvRect((float)0 / (float)64, (float)0 / (float)64, (float)62 / (float)64, (float)62 / (float)64);
			types[17].setUvRect((float)0 / (float)64, (float)0 / (float)64, (float)62 / (float)64, (float)62 / (float)64);
		}
		
		// Power ups
		types[18].setUvRect((float)0 / (float)32, (float)0 / (float)32, (float)(32 - 1) / (float)32, (float)(32 - 1) / (float)32);
		// Each power-up uses its whole 32 by 32 image, from 0 to 31 / 32.
		types[19].setUvRect((float)0 / (float)32, (float)0 / (float)32, (float)(32 - 1) / (float)32, (float)(32 - 1) / (float)32);
		types[20].setUvRect((float)0 / (float)32, (float)0 / (float)32, (float)(32 - 1) / (float)32, (float)(32 - 1) / (float)32);
	}
	
	/**
	 * Writes all four texture bounds at once; the values are used as given, with no range or order
	 * check.
	 */
	private void setUvRect(float left, float top, float right, float bottom)
	{
		uvLeft = left;
		uvTop = top;
		uvRight = right;
		uvBottom = bottom;
	}
}
