/*
 * Runs one level as shared static state that other classes read directly, such as player, track,
 * camera and scale. startLevel loads images and builds the track; in every mode except 2 it also
 * builds the player and background scroller, and startEndlessLevel positions them. Each frame,
 * update advances time, opens tutorials, slows time near the end of the track, moves the player
 * and scroller, extends or trims the track, moves the camera and zoom, and counts down an ending
 * before opening a result screen. render draws track pieces, enemies, player, background sprites,
 * stones and end markers around the camera. triggerEnding begins the countdown that update
 * completes.
 */
package dormerix.gameplay;

import dormerix.core.Application;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.screens.DoubleJumpTutorialAltScreen;
import dormerix.screens.DoubleJumpTutorialScreen;
import dormerix.screens.JumpTutorialOkScreen;
import dormerix.screens.JumpTutorialScreen;
import dormerix.screens.TutorialSlideMenu;
import dormerix.screens.TutorialOkMenu;
import dormerix.screens.LevelResult;
import dormerix.screens.LevelResultAlt;
import dormerix.screens.ScoreResult;
import dormerix.screens.HighScoreScreen;
import dormerix.screens.JumpTutorialRotateScreen;
import dormerix.screens.JumpTutorialRotateOkScreen;
import dormerix.ui.Screen;

/**
 * This is the main game class.
 * The track logic, player logic, background rendering are all handled here.
 *
 */
public final class LevelScene
{
    // the world's y grows downwards, as the screen's does
    public static boolean yAxisDown = true;
    public static boolean landscape = true;

	/**
	 * 18 thresholds indexed by levelIndex*6 + subLevel; a final score at or above this value earns
	 * two stars.
	 */
	private static int[] silverScores = new int[] {
700, 1100, 1400,
2300, 2300, 2100,
2100, 2100, 2100,
1700, 1800, 1900,
1400, 2000, 1400,
1600, 1800, 1400
};
    /**
     * A score at or above this value earns three stars. For example, index 1 with score 1150
     * passes silver 1100 but not gold 1220, so it gets two stars.
     */
    private static int[] goldScores = new int[] {
780, 1220, 1540,
2500, 2700, 2500,
2500, 2500, 2500,
2100, 2200, 2300,
1800, 2400, 1800,
2000, 2200, 1800
	};



     /**
      * World-to-screen mapping set by updateViewport: screen = offset + scale * (world - camera).
      */
     public static float offsetX = 0;
     public static float offsetY = 0;
     public static float scale = 1;

     

     public static boolean finished = false;
     private static int lastDelta = 0;

     /**
      * Sum of frame deltas in milliseconds; the tutorials open once it reaches 1000.
      */
     protected static int distance = 0;

     private static int frameCount = 0;

     public static Track track = null;

     public static Mummy player = null;
     private static LevelScroller background = null;

     private static float targetX = 0;
     private static float targetY = 0;

     public static float cameraX = 0;
     public static float cameraY = 0;

    /**
     * currentZoom moves toward targetZoom by zoomRate units per second when growing, and five
     * times faster when shrinking.
     */
    private static float currentZoom = 0;
    private static float targetZoom = 0;
    private static float zoomRate = 0;

    public static boolean active = false;
    private static boolean ending = false;
    /**
     * Milliseconds left before the result screen opens; endingType is 1 for success and -1 for
     * failure.
     */
    private static int endingTimer = 0;
    private static int endingType = 0;

    public static int levelIndex = 0;
    /**
     * 0 is a fixed-length level with a star result, 1 is an endless run with a score result, and 2
     * builds only a track with no player or scroller.
     */
    public static int mode = 2;
    public static int subLevel = -1;

    private static Image[] backgroundImages = null;

    /**
     * The frame time given to the player is divided by this value near the end of a mode 0 track;
     * it eases toward targetSpeed by 1.0 per second.
     */
    private static float speedMultiplier = 1;
    private static float targetSpeed = 1;

    public static void updateViewport()
    {
        // landscape is true when the screen is taller than it is wide, and that case uses the
        // rotated projection in render.
        landscape = Application.screenHeight > Application.screenWidth;

        float s1, s2;
        if (!landscape)
        {
            s1 = (float)Application.screenWidth / 800;
            s2 = (float)Application.screenHeight / 480;

            scale = s1 < s2 ? s1 : s2;
            // The final scale is fixed at 0.4 whatever the ratio gives, and the offsets centre an
            // 800x480 area at that scale.
            scale = 0.4f;

            offsetX = (Application.screenWidth - (800 * scale)) / 2;
            offsetY = (Application.screenHeight - (480 * scale)) / 2;
        }
        else
        {
            s1 = (float)Application.screenHeight / 800;
            s2 = (float)Application.screenWidth / 480;

            scale = s1 < s2 ? s1 : s2;
            scale = 0.4f;

            // Example: 480x800 gives landscape true, so offsetY = (800 - 320) / 2 = 240 and
            // offsetX = (480 - 192) / 2 = 144.
            offsetY = (Application.screenHeight - (800 * scale)) / 2;
            offsetX = (Application.screenWidth - (480 * scale)) / 2;
        }
    }

    public static void startLevel()
    {
        SegmentTable.loadImages(levelIndex);

        // load background images
        backgroundImages = new Image[2];
        // File names are 1-based: levelIndex 0 loads "/gameplay/lvl1_bg_up.png" and
        // "/gameplay/lvl1_bg_down.png".
        backgroundImages[0] = ImageLoader.load("/gameplay/lvl" + (levelIndex + 1) + "_bg_up.png");
        backgroundImages[1] = ImageLoader.load("/gameplay/lvl" + (levelIndex + 1) + "_bg_down.png");

        // The player must exist before startEndlessLevel, which calls player.reset and reads
        // player.screenY.
        if (mode != 2)
        {
            // create mummy
            player = new Mummy();
            player.load();

            // create background
            background = new LevelScroller();
            background.initialize();

            targetX = 0;
            targetY = 0;
            cameraX = targetX;
            cameraY = targetY;

            distance = 0;

            startEndlessLevel();
        }
        else
        {
            track = new Track();
            
            for (int i = 0; i < 5; ++i)
                 track.appendTile(0);

            track.generateSegment();


            // The camera starts at x 1000, and its y is taken from the track point there, so the
            // start has no vertical easing.
            targetX = 1000;

            TrackPoint p;
            int index = track.indexAt(targetX);
            p = track.getPoint(index);
            targetY = p.getScreenY();


            cameraX = targetX;
            cameraY = targetY;

            currentZoom = 250;
            targetZoom = 250;
            zoomRate = 40;

            finished = false;

            frameCount = 0;

            Application.clearInputs();
            Application.resetClock();
        }

        speedMultiplier = 1;
        targetSpeed = 1;
    }

    private static void startEndlessLevel()
    {
        track = new Track();

        // Eight flat tiles give the player a stretch of level ground before the first generated
        // segment.
        for (int i = 0; i < 8; ++i)
            track.appendTile(0);

        track.generateSegment();

        if (mode == 0)
        {
            TrackPoint p = (TrackPoint) track.points.elementAt(track.points.size() - 1);
            // totalLength is fixed at the end of the last generated piece before tile 5 and ten
            // tile 6 pieces are added, so those pieces lie past the finish and carry the run-out
            // where the end graphics are drawn.
            track.totalLength = p.startX + SegmentTable.pieces[p.pieceIndex].width;

            track.appendTile(5);

            for (int i = 0; i < 10; ++i)
                    track.appendTile(6);
        }

        player.reset(2000);

        LevelScroller t = background;

        // The four scroller entries start 76 units apart behind x 1500 (1500, 1424, 1348, 1272),
        // each at the track height below it so it does not snap on the first frame.
        t.positions[0] = 1500;
        t.smoothedHeights[0] = track.heightAt(t.positions[0]);

        t.positions[1] = 1424;
        t.smoothedHeights[1] = track.heightAt(t.positions[1]);

        t.positions[2] = 1348;
        t.smoothedHeights[2] = track.heightAt(t.positions[2]);

        t.positions[3] = 1272;
        t.smoothedHeights[3] = track.heightAt(t.positions[3]);


        targetX = 500;


        targetY = player.screenY;
        cameraX = targetX;
        cameraY = targetY;

        currentZoom = 350;
        targetZoom = 350;
        zoomRate = 40;

        finished = false;

        frameCount = 0;

        Application.clearInputs();
        Application.resetClock();

        // The score is kept as scoreOnes plus scoreTens * 10, so both parts and the perfect flag
        // start again for each run.
        LevelStats.scoreOnes = 0;
        LevelStats.scoreTens = 0;
        LevelStats.perfectLevel = true;

        ending = false;
        endingTimer = 0;
        endingType = 0;

        speedMultiplier = 1;
        targetSpeed = 1;
    }
    
    public static int getVersion()
    {
        return 1;
    }

    /**
     * This is the core logic of the game
     * @param delta is the milliseconds passed from the last frame
     */
    public static void update(int delta)
    {
        float t;
        int i, index, count;

        // Nothing moves while inactive or finished, which also freezes the scene once the ending
        // countdown has cleared active.
        if (!active)
            return;

        if (finished)
            return;

        lastDelta = delta;

        distance += lastDelta;

        // do tutorial screens
        if (mode == 1 && CareerData.showSurvivalTutorial && distance >= 1000)
        {
            Screen.currentScene().closed = true;

            if (landscape)
            {
                Screen.setScene(new JumpTutorialRotateOkScreen());
				Screen.transitions().begin(Screen.currentScene());
            }
            else
            {
                Screen.setScene(new JumpTutorialRotateScreen());
				Screen.transitions().begin(Screen.currentScene());
            }
        }
        else if (mode == 0 && levelIndex == 0 && subLevel == 0 && CareerData.showJumpTutorial && distance >= 1000)
        {
            Screen.currentScene().closed = true;

            if (landscape)
            {
                Screen.setScene(new JumpTutorialOkScreen());
				Screen.transitions().begin(Screen.currentScene());
            }
            else
            {
                Screen.setScene(new JumpTutorialScreen());
				Screen.transitions().begin(Screen.currentScene());
            }
        }
        else if (mode == 0 && levelIndex == 0 && subLevel == 2 && CareerData.showSlideTutorial && distance >= 1000)
        {
            Screen.currentScene().closed = true;

            if (landscape)
            {
                Screen.setScene(new TutorialOkMenu());
				Screen.transitions().begin(Screen.currentScene());
            }
            else
            {
                Screen.setScene(new TutorialSlideMenu());
				Screen.transitions().begin(Screen.currentScene());
            }
        }
        else if (mode == 0 && levelIndex == 0 && subLevel == 4 && CareerData.showDoubleJumpTutorial && distance >= 1000)
        {
            Screen.currentScene().closed = true;

            if (landscape)
            {
                Screen.setScene(new DoubleJumpTutorialAltScreen());
				Screen.transitions().begin(Screen.currentScene());
            }
            else
            {
                Screen.setScene(new DoubleJumpTutorialScreen());
				Screen.transitions().begin(Screen.currentScene());
            }
        }

        t = delta;

        if (track != null)
        {
            // Within 1000 units of totalLength the target is 2, which halves the player's time
            // step; within 350 units it goes back to 1. Example: delta 20 at multiplier 2 gives
            // the player 10 ms, and moving from 1 to 2 takes one second.
            if (mode == 0 && player.worldX + 1000 > track.totalLength)
            {
                if (player.worldX + 350 > track.totalLength)
                    targetSpeed = 1;
                else
                    targetSpeed = 2;

                if (targetSpeed > speedMultiplier)
                {
                    speedMultiplier += (1*delta) / 1000.0f;

                    if (speedMultiplier > targetSpeed)
                        speedMultiplier = targetSpeed;
                }
                else if (targetSpeed < speedMultiplier)
                {
                    speedMultiplier -= (1*delta) / 1000.0f;

                    if (speedMultiplier < targetSpeed)
                        speedMultiplier = targetSpeed;
                }

                t = delta / speedMultiplier;
            }

            ++frameCount;

            if (mode == 0 && active == true)
            {
                // After passing totalLength + 600 the player stops updating, and a one-second
                // success ending starts only if none is already running.
                if (player.worldX > track.totalLength + 600)
                {
                    // trigger level end
                    if (!ending)
                    {
                        ending = true;
                        endingTimer = 1000;
                        endingType = 1;
                    }
                }
                else
                    player.update((int)t);
            }
            else
                player.update((int)t);
            
            // The score comes from distance, one point per 100 world units: worldX 2350 gives 23.
            LevelStats.scoreOnes = (int)player.worldX / 100;

            if (mode == 0 && active == true)
            {
                // only involved in "normal" mode
                if (background.positions[0] > track.totalLength + 400)
                {
                }
                else
                    background.update((int)t);
            }
            else
                background.update(delta);
            
            // The camera looks 200 units behind the player, and the track index found there drives
            // generation, trimming and the camera height.
            targetX = player.worldX - 200;
            index = track.indexAt(targetX);

            // In endless mode a new segment is added once fewer than 10 points remain past the
            // camera index.
            if (mode == 1 && active == true && index + 10 > track.points.size())
                track.generateSegment();

            if (index > 20)
            {
                // Dropping points shifts every index, so the index has to be looked up again
                // before it is used below.
                track.discardHead(10);
                index = track.indexAt(targetX);
            }

            track.pruneSpawns(targetX);
            track.updateSpawns((int)t);

            // The camera aims 50 units above the track point under it.
            targetY = track.getPoint(index).getScreenY() - 50;

            cameraX = targetX;

            // Vertical follow runs at 200 units per second and is clamped so it never overshoots:
            // a 50 ms frame moves it 10 units.
            if (cameraY < targetY)
            {
                cameraY += (200 * (float)delta) / 1000.0f;

                if (cameraY > targetY)
                    cameraY = targetY;
            }
            else if (cameraY > targetY)
            {
                cameraY -= (200 * (float)delta) / 1000.0f;

                if (cameraY < targetY)
                    cameraY = targetY;
            }
            
            // deal with zoom
            targetZoom = 350 + 100*(player.speed / Mummy.baseSpeed);

            if (mode == 0 && player.worldX + 1000 > track.totalLength)
                targetZoom = 350;

            if (currentZoom < targetZoom)
            {
                currentZoom += zoomRate * ((float)delta) / 1000.0f;

                if (currentZoom > targetZoom)
                    currentZoom = targetZoom;
            }
            else if (currentZoom > targetZoom)
            {
                // Zooming in runs at 5 * 40 = 200 units per second, against 40 for zooming out, so
                // the view recovers quickly when the player slows.
                currentZoom -= 5 * (zoomRate * ((float)delta) / 1000.0f);

                if (currentZoom < targetZoom)
                    currentZoom = targetZoom;
            }

            // When the countdown reaches zero, active is cleared so later update and render calls
            // return at once, and the result screen opens.
            if ((active == true) && (ending == true) && (endingTimer > 0))
            {
                endingTimer -= delta;

                if (endingTimer <= 0)
                {
                    endingTimer = 0;
                    active = false;

                    // A failed mode 0 level breaks the perfect streak and shows zero stars; a
                    // failed mode 1 run clears the scenes and shows the final score.
                    if (endingType < 0)
                    {
                        if (mode == 0)
                        {
                            AchievementData.perfectStreak = 0;

                            if (landscape)
                                Screen.showScene(new LevelResultAlt(0));
                            else
                                Screen.showScene(new LevelResult(0));
                        }
                        else if (mode == 1)
                        {
							Screen.showScene(null);
                            Screen.setScene(null);

                            int score = LevelStats.scoreOnes + (LevelStats.scoreTens * 10);

                            if (landscape)
                            	Screen.showScene(new HighScoreScreen(score));

                            else
								Screen.showScene(new ScoreResult(score));
                        }
                    }
                    else
                    {
                        if (LevelStats.perfectLevel)
                        {
                            // Three perfect levels in a row, counted across levels through
                            // AchievementData, unlock achievement 5.
                            ++AchievementData.perfectStreak;

                            if (AchievementData.perfectStreak >= 3)
                                AchievementData.unlock(5);
                        }

                        // activate level result screen
                        int stars = 0;

                        // levelIndex 2 with subLevel 1 gives i = 13, so the thresholds are silver
                        // 2000 and gold 2400; any finished level earns at least one star.
                        i = levelIndex*6 + subLevel;

                        count = LevelStats.scoreOnes + (LevelStats.scoreTens * 10);

                        if (count >= goldScores[i])
                            stars = 3;
                        else if (count >= silverScores[i])
                            stars = 2;
                        else stars = 1;

                        if (LevelScene.landscape)
							Screen.showScene(new LevelResultAlt(stars));
                        else
                        	Screen.showScene(new LevelResult(stars));
                    }
                }
            }

           
        }


        return;
    }

    /**
     * All the drawing operations are handled here
     */
    public static void render()
    {
        TrackPoint p;
        Enemy e;
        StoneRenderer s;
        int i, index, count;
        
        if (!active)
            return;

        // clear the screen
        Graphics.fillColorRect(0, 0, 0, Application.screenWidth, Application.screenHeight);

        // The screen is still cleared when there is no track, so it is left black instead of
        // showing stale content.
        if (track == null)
            return;

        // keep the camera before the end of the track
        if ((mode == 0) && (active == true) && (targetX + 750 > track.totalLength))
        {
            targetX = track.totalLength - 750;
            cameraX = targetX;
        }

        index = track.indexAt(cameraX);

        // Only points from five before to five after the camera index are drawn, clipped to the
        // list bounds.
        i = index - 5;
        if(i < 0)
            i = 0;
        
        count = index + 5;
        if( count >= track.points.size())
        	count = track.points.size()-1;

        for (; i <= count; ++i)
        {
            p = (TrackPoint) track.points.elementAt(i);
            
            if (!landscape)
            {
                Graphics.drawImage(SegmentTable.mainImages[p.pieceIndex][0],
                        offsetX + scale * (p.startX - cameraX),
                        offsetY + scale * (p.startY - SegmentTable.pieces[p.pieceIndex].height - cameraY + 200),
                        0, 0, 1, 1);
            }
            else
            {
                Graphics.drawImage(SegmentTable.mainImages[p.pieceIndex][0],
                        offsetX + scale * (480 - (p.startY - cameraY + 200)),
                        offsetY + scale * (p.startX - cameraX),
                        0, 0, 1, 1);
            }
        }

        // draw enemies
        for (i = 0, count = track.spawns.size(); i < count; ++i)
        {
            e = (Enemy) track.spawns.elementAt(i);

            // Enemies more than 1000 units from the camera on x are skipped.
            if ((e.x > (cameraX - 1000)) && (e.x < (cameraX + 1000)))
                e.render();
        }

        // render player
        if (player != null)
            player.draw();

        // render background again
        if (background != null)
        {
            // Four sprites alternate between two frame sets by i % 2, and adding i to the
            // animation frame keeps them out of step; each is drawn 64 left and 128 above its
            // tracked point.
            for (i = 0; i < 4; i++)
            {
                if (!landscape)
                {
                    Graphics.drawImage(background.frames[i % 2][(background.frame + i) % 4],
                            offsetX + scale * (background.positions[i] - 64 - cameraX),
                            offsetY + scale * (background.smoothedHeights[i] - 128 - cameraY + 200),
                            0, 0, 1, 1);
                }
                else
                {
                    Graphics.drawImage(background.frames[i % 2][(background.frame + i) % 4],
                            offsetX + scale * (480 - (background.smoothedHeights[i] - cameraY + 200)),
                            offsetY + scale * (background.positions[i] - 64 - cameraX),
                            0, 0, 1, 1);
                }
            }

            // The stone queue is drawn from the last entry to the first.
            for (i = background.queue.size() - 1; i >= 0; --i)
            {
                s = (StoneRenderer) background.queue.elementAt(i);
                s.drawStone();
            }
        }
        

        // render the end graphics
        if ((mode == 0) && (active == true) && (cameraX + 1000 > track.totalLength))
        {
            index = track.indexAt(cameraX);

            i = index - 5;
            if (i < 0)
                i = 0;

            count = index + 5;
            if (count > track.points.size() - 1)
                count = track.points.size() - 1;

            for (; i <= count; ++i)
            {
                p = (TrackPoint) track.points.elementAt(i);

                if (p.linkIndex >= 0)
                {
                    if (!landscape)
                    {
                        Graphics.drawImage(SegmentTable.endImages[p.linkIndex],
                                offsetX + scale * (p.startX - SegmentTable.pieces[p.pieceIndex].width / 2 - cameraX),
                                offsetY + scale * (p.startY - SegmentTable.pieces[p.pieceIndex].height - cameraY + 200),
                                0, 0, 1, 1);
                    }
                    else
                    {
                        Graphics.drawImage(SegmentTable.endImages[p.linkIndex],
                                offsetX + scale * (480 - (p.startY - cameraY + 200)),
                                offsetY + scale * (p.startX - SegmentTable.pieces[p.pieceIndex].width / 2 - cameraX),
                                0, 0, 1, 1);
                    }
                }
            }
        }

        return;
    }

    public static void onFinish()
    {
        Application.vibrate(0);
    }

    /**
     * Only the first call counts, so a later success cannot overwrite a failure already counting
     * down; the two-second delay comes before the result screen.
     */
    public static void triggerEnding(boolean successful)
    {
        if (ending == false)
        {
            ending = true;
            endingTimer = 2000;
            endingType = successful ? 1 : -1;
            
        }
    }
}
