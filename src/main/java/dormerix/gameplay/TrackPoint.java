/*
 * Records one placed track piece (its kind, link tag and start position) and derives the y at
 * which to draw it.
 */
package dormerix.gameplay;

public final class TrackPoint
{
	public int pieceIndex;
	public int linkIndex;
	
	public float startX;
	public float startY;
	
	public final float getScreenY()
	{
		if (LevelScene.yAxisDown == true)
			return startY - SegmentTable.pieces[pieceIndex].height + SegmentTable.pieces[pieceIndex].offsetY;
		
		return startY + SegmentTable.pieces[pieceIndex].offsetY;
	}
}
