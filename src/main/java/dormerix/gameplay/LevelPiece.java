/*
 * Loads track pieces from binary resources into one shared static list. readFile parses a stream
 * of big-endian values: a tile count, that many int tile types, a spawn count, then one int type
 * and one float offset per spawn. loadPieces, loadStoryLevel and loadFirstLevel each replace the
 * list with a new one. count and get read that list, so one of the loaders must run before them.
 */
package dormerix.gameplay;

import dormerix.system.ResourceLoader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public final class LevelPiece
{
	public int[] tileTypes = null;
	public int[] spawnTypes = null;
	public float[] spawnOffsets = null;
	
	private static Vector levels = null;
	
	/**
	 * Returns 1 after a full parse and 0 when no stream opens or any read throws. After a failed
	 * read the fields may be partly filled, for example tileTypes set while spawnTypes is still
	 * null.
	 */
	private int readFile(final String filename)
	{
		InputStream inputStream = null;
		DataInputStream dataInput = null;
		
		try
		{
			inputStream = ResourceLoader.open(filename);
			// When the named resource can't be opened, the default resource is parsed in its
			// place.
			if (inputStream == null)
				inputStream = ResourceLoader.openDefault();
			
			if (inputStream == null)
				return 0;
			
			dataInput = new DataInputStream(inputStream);
			
			final int numTiles = dataInput.readInt();
			tileTypes = new int[numTiles];
			
			for (int i = 0; i < numTiles; ++i)
			{
				tileTypes[i] = dataInput.readInt();
			}
			
			int numSpawns = dataInput.readInt();
			spawnTypes = new int[numSpawns];
			spawnOffsets = new float[numSpawns];
			
			for (int i = 0; i < numSpawns; ++i)
			{
				spawnTypes[i] = dataInput.readInt();
				spawnOffsets[i] = dataInput.readFloat();
			}
			
			return 1;
		}
		catch (Exception e)
		{
		}
		finally
		{
			// Closing the underlying stream also releases the DataInputStream wrapped around it;
			// errors from close are ignored.
			try { if (inputStream != null) inputStream.close(); } catch (Exception e) {}
		}
		
		return 0;
	}
	
	public static void loadPieces()
	{
		// Reads /piece1.lrs, /piece2.lrs and so on up to /piece99.lrs, and stops at the first one
		// that fails to parse, so the numbering must have no gaps.
		levels = new Vector();
		
		for (int i = 1; i < 100; ++i)
		{
			final LevelPiece p = new LevelPiece();
			if (p.readFile("/piece" + i + ".lrs") <= 0)
				break;
			levels.addElement(p);
		}
	}
	
	public static void loadStoryLevel()
	{
		levels = new Vector();

		// Six sub-levels per level
		int l = LevelScene.levelIndex * 6 + LevelScene.subLevel;
		
		// Example: levelIndex 1 and subLevel 2 give l = 8, which loads "/level_9.lrs". If the read
		// fails, the list stays empty and count returns 0.
		String filename = "/level_" + (l + 1) + ".lrs";
		final LevelPiece p = new LevelPiece();
		if (p.readFile(filename) > 0)
		{
			System.out.println("LevelPiece.loadStoryLevel: " + filename);
			levels.addElement(p);
		}
	}
	
	public static void loadFirstLevel()
	{
		levels = new Vector();

		String filename = "/level_" + (1) + ".lrs";
		
		final LevelPiece p = new LevelPiece();
		if (p.readFile(filename) > 0)
			levels.addElement(p);
	}
	
	public static int count()
	{
		// Throws if no loader has run yet, because levels starts as null.
		return levels.size();
	}
	
	public static LevelPiece get(int x)
	{
		return (LevelPiece)levels.elementAt(x);
	}
}
