/*
 * Builds a horizontal track as an ordered list of TrackPoints. Each appended tile is placed right
 * after the previous one, using the previous piece's width and the join offset between the two
 * kinds. The track also holds the enemies spawned with each generated segment. generateSegment
 * picks a random LevelPiece, appends its tiles and spawns enemies relative to where that segment
 * starts. heightAt and indexAt find the piece under a world x. SegmentTable.initPieces and one of
 * the LevelPiece loaders must have run first.
 */
package dormerix.gameplay;

import dormerix.core.Randomizer;
import java.util.Vector;

public final class Track
{	
	public float totalLength;
	public Vector points = null;
	public Vector spawns = null;
	
	public Track()
	{
		points = new Vector();
		spawns = new Vector();
	}
	
	/**
	 * Tile types 5 and 6 map to piece kind 1 with a link tag. Any other value is used directly as
	 * the piece kind, so it must be 0 to 3 to index the SegmentTable arrays. The first point sits
	 * at (0, 512) and takes link 5, 6 or the tile type; later points take link 0, 1 or -1.
	 */
	public final void appendTile(final int tileType)
	{
		TrackPoint newPoint;
		
		final int n = points.size();
		if (n == 0)
		{
			newPoint = new TrackPoint();
			
			if (tileType == 5)
			{
				newPoint.pieceIndex = 1;
				newPoint.linkIndex = 5;
			}
			else if (tileType == 6)
			{
				newPoint.pieceIndex = 1;
				newPoint.linkIndex = 6;
			}
			else
			{
				newPoint.pieceIndex = tileType;
				newPoint.linkIndex = tileType;
			}

			newPoint.startX = 0;
			newPoint.startY = 512;
			
			points.addElement(newPoint);
		}
		else
		{
			final TrackPoint oldPoint = (TrackPoint)points.elementAt(n - 1);
			
			newPoint = new TrackPoint();
			
			if (tileType == 5)
			{
				newPoint.pieceIndex = 1;
				newPoint.linkIndex = 0;
			}
			else if (tileType == 6)
			{
				newPoint.pieceIndex = 1;
				newPoint.linkIndex = 1;
			}
			else
			{
				newPoint.pieceIndex = tileType;
				newPoint.linkIndex = -1;
			}
			
			// Example: a kind-0 previous point at startX 0 puts the new point at startX 512. Going
			// from kind 0 to kind 3 with y down makes startY 512 + 56 = 568.
			newPoint.startX = oldPoint.startX + SegmentTable.pieces[oldPoint.pieceIndex].width;
			final float jo = SegmentTable.joinOffsets[oldPoint.pieceIndex][newPoint.pieceIndex];
			newPoint.startY = oldPoint.startY + jo;
			
			points.addElement(newPoint);
		}
	}
	
	/**
	 * Returns -1000000 as a sentinel when x lies on no piece. Example with y down: kind 0 at
	 * startY 512 gives 512 - 512 + 390 = 390.
	 */
	public final float heightAt(final float x)
	{
		final int idx = indexAt(x);
		
		if (idx < 0)
			return -1000000.0f;
		
		final TrackPoint tp = (TrackPoint)points.elementAt(idx);

		if (LevelScene.yAxisDown == true)
			return tp.startY - SegmentTable.pieces[tp.pieceIndex].height + SegmentTable.pieces[tp.pieceIndex].groundOffset;
		
		return tp.startY + SegmentTable.pieces[tp.pieceIndex].groundOffset;
	}
	
	/**
	 * A linear scan from the head. Both ends of a piece are inclusive, so an x exactly on a join
	 * returns the earlier piece. Returns -1 before the first piece or past the last one.
	 */
	public final int indexAt(final float x)
	{
		TrackPoint tp;
		final int n = points.size();
		for (int i = 0; i < n; ++i)
		{
			tp = (TrackPoint)points.elementAt(i);
			if (tp.startX > x)
				continue;
			if (tp.startX + SegmentTable.pieces[tp.pieceIndex].width >= x)
				return i;
		}
		
		return -1;
	}
	
	final TrackPoint getPoint(final int x)
	{
		return (TrackPoint)points.elementAt(x);
	}
	
	/**
	 * Removes from the front, which shifts every later index down. Throws if numPoints exceeds the
	 * number of points.
	 */
	public final void discardHead(final int numPoints)
	{
		for (int i = 0; i < numPoints; ++i)
			points.removeElementAt(0);
	}
	
	public final void generateSegment()
	{
		final LevelPiece p = LevelPiece.get(Randomizer.nextInt(LevelPiece.count()));
		// The segment starts at the right edge of the current last point, so each spawnOffsets
		// value is measured from that edge. On an empty track it starts at 0.
		float fragmentStartX = 0.0f;
		if (points.size() > 0)
		{
			final TrackPoint tp = (TrackPoint)points.elementAt(points.size() - 1);
			fragmentStartX = tp.startX + SegmentTable.pieces[tp.pieceIndex].width;
		}
		
		for (int i = 0, n = p.tileTypes.length; i < n; ++i)
			appendTile(p.tileTypes[i]);
		
		for (int i = 0, n = p.spawnTypes.length; i < n; ++i)
		{
			final Enemy enemy = new Enemy();
			enemy.spawn(p.spawnTypes[i], fragmentStartX + p.spawnOffsets[i]);
			spawns.addElement(enemy);
		}
	}
	
	public final void pruneSpawns(float cameraX)
	{
		// Iterates backwards so that removing an element does not skip the one after it.
		for (int i = spawns.size() - 1; i >= 0; --i)
		{
			final Enemy enemy = (Enemy)spawns.elementAt(i);
			if (enemy.x < cameraX - 1000.0f)
				spawns.removeElementAt(i);
		}
	}
	
	public final void updateSpawns(int delta)
	{
		for (int i = 0, n = spawns.size(); i < n; ++i)
		{
			final Enemy enemy = (Enemy)spawns.elementAt(i);
			enemy.update(delta);
			
			// Only enemies within 400 units of the player are tested for collision. The first
			// positive result ends the whole pass, so enemies later in the list are not updated on
			// that call.
			if (enemy.x > LevelScene.player.worldX - 400.0f && enemy.x < LevelScene.player.worldX + 400.0f)
				if (enemy.checkCollision() > 0)
					return;
		}
	}
}
