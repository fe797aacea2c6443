/*
 * Defines the geometry of four track piece kinds and the vertical shift applied between any two
 * consecutive kinds, and loads their images per level. initPieces must run before loadImages,
 * which writes into mainImages, and before Track reads pieces and joinOffsets. initPieces reads
 * LevelScene.yAxisDown when it runs and negates every vertical offset when that flag is false, so
 * the axis setting must be fixed first.
 */
package dormerix.gameplay;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class SegmentTable
{
	public float width;
	public float height;
	public float groundOffset;
	public float offsetY;
	
	/**
	 * Only column 0 of each row is filled by loadImages.
	 */
	public static Image[][] mainImages = null;
	public static Image[] endImages = null;
	public static SegmentTable[] pieces = null;
	public static float[][] joinOffsets;
	private static float[] yOffsets = null;
	
	public static void initPieces()
	{
		// Recreated on each call, so any images stored earlier are dropped.
		mainImages = new Image[4][4];
		
		yOffsets = new float[4];
		yOffsets[0] = 0.0f;
		yOffsets[1] = -50.0f;
		yOffsets[2] = -100.0f;
		yOffsets[3] = -150.0f;
		
		pieces = new SegmentTable[4];
		for (int i = 0; i < 4; ++i)
		{
			pieces[i] = new SegmentTable();
		}
		
		// Integer arithmetic gives 48 * 32 / 3 = 1536 / 3 = 512 exactly before the value is stored
		// as a float.
		pieces[0].width = 48 * 32 / 3;
		pieces[0].height = 512.0f;
		if (LevelScene.yAxisDown == true)
		{
			pieces[0].groundOffset = 390.0f;
			pieces[0].offsetY = 256.0f;
		}
		else
		{
			pieces[0].groundOffset = -390.0f;
			pieces[0].offsetY = -256.0f;
		}
		
		pieces[1].width = 256;
		pieces[1].height = 512;
		if (LevelScene.yAxisDown == true)
		{
			pieces[1].groundOffset = 390.0f;
			pieces[1].offsetY = 256.0f;
		}
		else
		{
			pieces[1].groundOffset = -390.0f;
			pieces[1].offsetY = -256.0f;
		}
		
		pieces[2].width = 128;
		pieces[2].height = 512.0f;
		if (LevelScene.yAxisDown == true)
		{
			pieces[2].groundOffset = 334.0f;
			pieces[2].offsetY = 200.0f;
		}
		else
		{
			pieces[2].groundOffset = -334.0f;
			pieces[2].offsetY = -200.0f;
		}
		
		pieces[3].width = 128.0f;
		pieces[3].height = 512.0f;
		if (LevelScene.yAxisDown == true)
		{
			pieces[3].groundOffset = 334.0f;
			pieces[3].offsetY = 200.0f;
		}
		else
		{
			pieces[3].groundOffset = -334.0f;
			pieces[3].offsetY = -200.0f;
		}
		
		// joinOffsets[from][to] is added to the previous point's startY when Track.appendTile
		// places a new piece. Example with y down: going from kind 0 to kind 3 adds 56, and going
		// from kind 2 to kind 0 adds -56.
		joinOffsets = new float[4][4];
		
		if (LevelScene.yAxisDown == true)
		{
			joinOffsets[0][0] = 0.0f;
			joinOffsets[0][1] = 0.0f;
			joinOffsets[0][2] = 0.0f;
			joinOffsets[0][3] = 56.0f;
			
			joinOffsets[1][0] = 0.0f;
			joinOffsets[1][1] = 0.0f;
			joinOffsets[1][2] = 0.0f;
			joinOffsets[1][3] = 56.0f;
			
			joinOffsets[2][0] = -56.0f;
			joinOffsets[2][1] = -56.0f;
			joinOffsets[2][2] = -56.0f;
			joinOffsets[2][3] = 0.0f;
			
			joinOffsets[3][0] = 0.0f;
			joinOffsets[3][1] = 0.0f;
			joinOffsets[3][2] = 0.0f;
			joinOffsets[3][3] = 56.0f;
		}
		else
		{
			joinOffsets[0][0] = 0.0f;
			joinOffsets[0][1] = 0.0f;
			joinOffsets[0][2] = 0.0f;
			joinOffsets[0][3] = -56.0f;
			
			joinOffsets[1][0] = 0.0f;
			joinOffsets[1][1] = 0.0f;
			joinOffsets[1][2] = 0.0f;
			joinOffsets[1][3] = -56.0f;
			
			joinOffsets[2][0] = 56.0f;
			joinOffsets[2][1] = 56.0f;
			joinOffsets[2][2] = 56.0f;
			joinOffsets[2][3] = 0.0f;
			
			joinOffsets[3][0] = 0.0f;
			joinOffsets[3][1] = 0.0f;
			joinOffsets[3][2] = 0.0f;
			joinOffsets[3][3] = -56.0f;
		}
	}
	
	public static void loadImages(int level)
	{
		mainImages[0][0] = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_main_1.png");
		
		mainImages[1][0] = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_main_4.png");
		
		mainImages[2][0] = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_main_2.png");
		
		mainImages[3][0] = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_main_3.png");
		
		// Reallocated on every call, unlike mainImages.
		endImages = new Image[2];
		endImages[0] = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_endlevel_1.png");
		endImages[1] = ImageLoader.load("/gameplay/lvl" + (level + 1) + "_endlevel_2.png");
	}
}
