/*
 * Plays story levels by placing spawns in front of the player and pressing, holding and tapping
 * keys. It checks jumps, slides, pickups, hits, power-ups, tutorials, stars and saved progress.
 * Levels are loaded by world and a zero-based index that matches CareerData.levelStars. mummy()
 * reads the static LevelScene.player, so the helpers act on whichever level is loaded. Mummy.state
 * is checked as the number it holds.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import dormerix.core.Application;
import dormerix.core.InputEvent;
import dormerix.gameplay.AchievementData;
import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.Enemy;
import dormerix.gameplay.LevelScene;
import dormerix.gameplay.LevelStats;
import dormerix.gameplay.Mummy;
import dormerix.gameplay.Obstacle;
import dormerix.screens.DoubleJumpTutorialScreen;
import dormerix.screens.EndGameScreen;
import dormerix.screens.GameHud;
import dormerix.screens.GameModeMenu;
import dormerix.screens.JumpTutorialScreen;
import dormerix.screens.LevelLoadingScreen;
import dormerix.screens.LevelResult;
import dormerix.screens.LevelSelect;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.TutorialSlideMenu;
import dormerix.screens.WorldSelect;
import dormerix.system.RecordStore;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;

public class StoryTest extends GameDriver
{
    private Mummy mummy()
    {
        return LevelScene.player;
    }

    private void hold(int code, boolean pressed)
    {
        // The event is posted with its pressed flag, and one frame is run so it is taken in. A
        // press posted this way stays down across later frames until a matching release is posted.
        Application.post(new InputEvent(code, pressed));
        frames(1);
    }

    /** Puts a spawn of the given kind this far ahead of the mummy. */
    private void spawnAhead(int kind, float distance)
    {
        // The spawn is placed relative to the player's current worldX and added straight to the
        // loaded track's spawns, so the player reaches it after running the given distance.
        Enemy enemy = new Enemy();
        enemy.spawn(kind, mummy().worldX + distance);
        LevelScene.track.spawns.addElement(enemy);
    }

    @Test
    public void worldsAndLevelsAreChosenAndLockedOnesStayShut()
    {
        startToMainMenu(320, 240);
        // PLAY, then FIRE on the game mode menu, opens world select. After going back, RIGHT and
        // the left soft key on another world must leave world select current, because that world
        // stays shut.
        tapOn(1001);
        key(Application.FIRE);
        assertTrue(current() instanceof WorldSelect);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof GameModeMenu);
        key(Application.FIRE);
        key(Application.RIGHT);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof WorldSelect);
        tapOn(100);
        key(Application.FIRE);
        assertTrue(current() instanceof LevelSelect);
        // A tap on 101 and the left soft key must likewise stay put. LEFT moves back, and the left
        // soft key starts loading, which becomes the HUD of level index 0 within 15 frames.
        tapOn(101);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof LevelSelect);
        key(Application.LEFT);
        tapOn(Application.leftSoftKey);
        assertTrue(current() instanceof LevelLoadingScreen);
        frames(15);
        assertTrue(current() instanceof GameHud);
        assertEquals(0, LevelScene.subLevel);
    }

    @Test
    public void theMummyJumpsTwiceSlidesAndReleasesByKeysAndTaps()
    {
        startToMainMenu(320, 240);
        loadLevel(0, 1);
        // A second press four frames into the first jump must give a double jump, counted in
        // jumpCount.
        key('2');
        assertEquals(1, mummy().state);
        frames(4);
        key('2');
        assertEquals(2, mummy().jumpCount);
        landed();
        tap(300, 100);
        assertEquals(1, mummy().state);
        landed();
        // Holding '8' for ten frames gives state 2, and the release alone moves it to 3.
        hold('8', true);
        frames(10);
        assertEquals(2, mummy().state);
        hold('8', false);
        assertEquals(3, mummy().state);
        landed();
        // Posted directly and never released, this pressed event at 20, 100 stays down through the
        // five frames.
        Application.post(new InputEvent(20, 100, true));
        frames(5);
        assertEquals(2, mummy().state);
    }

    @Test
    public void aCoinCountsOnceAndAnObstacleKills()
    {
        startToMainMenu(320, 240);
        loadLevel(0, 1);
        // The spawn 100 ahead is met within 15 frames and adds one to scoreTens; 15 more frames
        // must not add it again.
        spawnAhead(5, 100);
        frames(15);
        assertEquals(1, LevelStats.scoreTens);
        frames(15);
        assertEquals(1, LevelStats.scoreTens);
        spawnAhead(0, 150);
        frames(30);
        assertEquals(7, mummy().state);
        assertEquals(1, LevelStats.scoreTens);
    }

    @Test
    public void aJumpHitsTheWholeOfAHangingBlockAndAHighCoin() throws Exception
    {
        startToMainMenu(320, 240);
        // world 3: a hanging block is hit by a jump as by a run
        loadLevel(0, 13);
        // Jumping with the block 120 ahead must still end in state 7, the same state the kind-0
        // spawn gives in the coin test.
        spawnAhead(3, 120);
        key('2');
        frames(30);
        assertEquals(7, mummy().state);
        // the first level loaded: a high coin is taken by a jump as a low one by a run
        java.lang.reflect.Field loadedLevel = Obstacle.class.getDeclaredField("loadedLevel");
        loadedLevel.setAccessible(true);
        // Both static fields of Obstacle are reset before the next load. The one reached by
        // reflection takes a null target because it is static.
        loadedLevel.set(null, -1);
        Obstacle.types = null;
        loadLevel(0, 1);
        spawnAhead(7, 150);
        key('2');
        frames(20);
        assertEquals(1, LevelStats.scoreTens);
    }

    @Test
    public void powerUpsShrinkTheMummyAndLetItFly()
    {
        startToMainMenu(320, 240);
        loadLevel(0, 1);
        // After taking the kind-18 spawn the player cannot be hit, so the kind-0 spawn 150 ahead
        // must leave it in state 0 instead of 7.
        spawnAhead(18, 100);
        key('2');
        landed();
        assertFalse(mummy().canBeHit());
        spawnAhead(0, 150);
        frames(30);
        assertEquals(0, mummy().state);

        spawnAhead(19, 100);
        key('2');
        // Frames are run one at a time until state 5 appears, with the wait capped at 20 frames.
        for (int i = 0; i < 20 && mummy().state != 5; i++)
            frames(1);
        assertTrue(mummy().canHover());
        assertEquals(5, mummy().state);
        hold('2', true);
        // The height is read once the hold has started; five held frames must make screenY
        // smaller.
        float height = mummy().screenY;
        frames(5);
        assertTrue(mummy().screenY < height);
        hold('2', false);
        landed();
        assertFalse(mummy().canHover());
    }

    @Test
    public void thePursuersCatchAMummyThatSlowsAndTheLevelFails()
    {
        startToMainMenu(320, 240);
        loadLevel(0, 1);
        // With '8' held the whole run, waitFor runs on until the result screen appears. The
        // release afterwards leaves no key down for the retry.
        hold('8', true);
        waitFor(LevelResult.class);
        hold('8', false);
        assertEquals(0, CareerData.levelStars[1]);
        // The right soft key retries: the loading screen is shown and leads back to the same level
        // index 1.
        key(Application.rightSoftKey);
        assertTrue(current() instanceof LevelLoadingScreen);
        frames(15);
        assertTrue(current() instanceof GameHud);
        assertEquals(1, LevelScene.subLevel);
    }

    @Test
    public void worldOneTutorialsPauseTheRunOnce()
    {
        startToMainMenu(320, 240);
        Class[] tutorials = { JumpTutorialScreen.class, TutorialSlideMenu.class, DoubleJumpTutorialScreen.class };
        for (int i = 0; i < 3; i++)
        {
            // Levels 0, 2 and 4 each open their own tutorial. While it shows, finished is true and
            // worldX must not move over ten frames.
            loadLevel(0, 2 * i);
            GameHud hud = (GameHud) current();
            waitFor(tutorials[i]);
            assertTrue(LevelScene.finished);
            float x = mummy().worldX;
            frames(10);
            assertEquals(x, mummy().worldX, 0);
            key(Application.leftSoftKey);
            assertTrue(current() instanceof GameHud);
            // Dismissing with the left soft key gives a new GameHud, not the one saved before. The
            // 60 later frames must not bring the tutorial back.
            assertNotSame(hud, current());
            assertFalse(LevelScene.finished);
            frames(60);
            assertTrue(current() instanceof GameHud);
        }
    }

    @Test
    public void aFinishedLevelGivesStarsUnlocksTheNextAndIsKept() throws Exception
    {
        startToMainMenu(320, 240);
        loadLevel(0, 0);
        // Autoplay wins three stars and unlocks index 1; the right soft key then loads that next
        // level.
        autoplay(LevelResult.class);
        assertEquals(3, CareerData.levelStars[0]);
        assertEquals(1, CareerData.getLastUnlockedLevel());
        key(Application.rightSoftKey);
        assertTrue(current() instanceof LevelLoadingScreen);
        assertEquals(1, LevelScene.subLevel);
        autoplay(LevelResult.class);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof MainMenuScreen);

        // a worse run keeps the stars
        loadLevel(0, 0);
        // Without autoplay no input is given, so this run does worse, and the three stars must
        // stay.
        waitFor(LevelResult.class);
        assertEquals(3, CareerData.levelStars[0]);

        // quit, start again: the progress is there
        key(Application.leftSoftKey);
        // The in-memory career is cleared before starting again, so the stars and the unlocked
        // level read afterwards must come from what was saved.
        CareerData.resetCareer();
        startToMainMenu(320, 240);
        assertEquals(3, CareerData.levelStars[1]);
        assertEquals(2, CareerData.getLastUnlockedLevel());
    }

    @Test
    public void aStepDownOnTheWayOutStillFinishesTheLevel() throws Exception
    {
        startToMainMenu(320, 240);
        // level 2 as a file in the data folder: flat, its last piece a step down
        DataOutputStream level = new DataOutputStream(new FileOutputStream(new File(RecordStore.folder(), "level_2.lrs")));
        // DataOutputStream writes each int as four big-endian bytes, 28 bytes for the seven
        // values. The file is written before loadLevel(0, 1) so that load can find it.
        for (int value : new int[] { 5, 0, 0, 0, 0, 3, 0 })
            level.writeInt(value);
        level.close();
        loadLevel(0, 1);
        waitFor(LevelResult.class);
        // Reaching the result with one star shows that the step down did not stop the finish.
        assertEquals(1, CareerData.levelStars[1]);
    }

    @Test
    public void afterTheLastLevelTheGameEnds()
    {
        startToMainMenu(320, 240);
        // Unlocking up to index 17 makes the last of the 18 story levels playable. After its
        // result the right soft key must open the end screen rather than a level.
        CareerData.setLastUnlockedLevel(17);
        loadLevel(0, 17);
        autoplay(LevelResult.class);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof EndGameScreen);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof MainMenuScreen);
        assertTrue(AchievementData.isUnlocked(6));
    }

    @Test
    public void achievementsWonInPlayShowAPopupAndAreKept() throws Exception
    {
        startToMainMenu(320, 240);
        for (int level = 0; level < 3; level++)
        {
            loadLevel(0, level);
            autoplay(LevelResult.class);
        }
        assertTrue(AchievementData.isUnlocked(5));
        // popupStartTime is a static Long, and a value above zero shows the popup was started.
        assertTrue(((Long) field(AchievementPopup.class, "popupStartTime")).longValue() > 0);
        key(Application.leftSoftKey);
        // Clearing achievements in memory and starting again checks that achievement 5 was saved.
        AchievementData.reset();
        startToMainMenu(320, 240);
        assertTrue(AchievementData.isUnlocked(5));
    }

    @Test
    public void starsFollowTheSilverAndGoldScores()
    {
        startToMainMenu(320, 240);
        // level 1: silver 700, gold 780
        int[] scores = { 699, 700, 780 };
        for (int stars = 1; stars <= 3; stars++)
        {
            // Each run starts from a cleared career, so the stars read belong to that run alone
            // and not to the best kept from an earlier run.
            CareerData.resetCareer();
            loadLevel(0, 0);
            autoplayUntil(() -> LevelScene.player.worldX > LevelScene.track.totalLength + 600);
            // The division sets the tens so that ones + 10 * tens falls on the intended side of
            // each limit. With scoreOnes 4, 699 gives (699 - 4) / 10 = 69 tens, 694 in all, below
            // 700. 700 gives (700 - 4 + 9) / 10 = 70, which is 704. 780 gives (780 - 4 + 9) / 10 =
            // 78, which is 784.
            LevelStats.scoreTens = (scores[stars - 1] - LevelStats.scoreOnes + (stars == 1 ? 0 : 9)) / 10;
            autoplay(LevelResult.class);
            assertEquals(stars, CareerData.levelStars[0]);
        }
    }
}
