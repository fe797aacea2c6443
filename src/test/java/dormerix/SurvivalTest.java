/*
 * Plays the mode reached by tapping the second item on the main menu and then on the game mode
 * menu. It checks that mode's tutorials, track growth and speed-up, best-score keeping and pause
 * menu. dieAndScore waits for the score screen and adds scoreOnes to ten times scoreTens, so 52
 * tens and 3 ones give 523.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.core.Application;
import dormerix.core.GameEngine;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.gameplay.LevelStats;
import dormerix.gameplay.Mummy;
import dormerix.gameplay.TrackPoint;
import dormerix.screens.DoubleJumpTutorialTextScreen;
import dormerix.screens.GameHud;
import dormerix.screens.JumpTutorialRotateScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.ScoreResult;
import dormerix.screens.SureQuitDialog;
import dormerix.screens.TutorialPanelMenu;
import dormerix.system.OptionsScreen;
import org.junit.Test;

public class SurvivalTest extends GameDriver
{
    private void startSurvival()
    {
        startToMainMenu(320, 240);
        // The first tap picks PLAY on the main menu and the second picks the second game mode;
        // after 15 frames LevelScene.mode must be 1.
        tapOn(1001);
        tapOn(1001);
        frames(15);
        assertTrue(current() instanceof GameHud);
        assertEquals(1, LevelScene.mode);
    }

    private int dieAndScore()
    {
        waitFor(ScoreResult.class);
        return LevelStats.scoreOnes + 10 * LevelStats.scoreTens;
    }

    @Test
    public void survivalTutorialsShowOnceEarlyInTheFirstRun()
    {
        startSurvival();
        Class[] tutorials = { JumpTutorialRotateScreen.class, TutorialPanelMenu.class, DoubleJumpTutorialTextScreen.class };
        // The three tutorials follow one another, each closed with the left soft key.
        waitFor(JumpTutorialRotateScreen.class);
        for (int i = 0; i < 3; i++)
        {
            assertTrue(tutorials[i].isInstance(current()));
            key(Application.leftSoftKey);
        }
        assertTrue(current() instanceof GameHud);
        assertFalse(LevelScene.finished);
        dieAndScore();
        // After dying, the right soft key retries, and the new run must stay on the HUD through 60
        // frames.
        key(Application.rightSoftKey);
        frames(60);
        assertTrue(current() instanceof GameHud);
    }

    @Test
    public void theEndlessTrackGrowsDropsWhatIsBehindAndGetsFaster()
    {
        startSurvival();
        autoplayUntil(() -> LevelScene.player.worldX > 60000);
        // Past 60000, fewer than 60 points and a first point starting beyond 40000 show that
        // points behind are dropped. A valid indexAt 900 ahead shows the track was extended, and
        // speed must exceed baseSpeed.
        assertTrue(LevelScene.track.points.size() < 60);
        assertTrue(((TrackPoint) LevelScene.track.points.elementAt(0)).startX > 40000);
        assertTrue(LevelScene.track.indexAt(LevelScene.player.worldX + 900) >= 0);
        assertTrue(LevelScene.player.speed > Mummy.baseSpeed);
    }

    @Test
    public void theBestScoreIsKeptAndRetryStartsANewRun()
    {
        startSurvival();
        autoplayUntil(() -> LevelScene.player.worldX > 20000);
        int best = dieAndScore();
        assertEquals(best, CareerData.points);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof GameHud);
        // Retry starts a new run, so the player is back below 2100. With no autoplay it dies
        // sooner and scores less, and points must still hold the first score.
        assertTrue(LevelScene.player.worldX < 2100);
        int worse = dieAndScore();
        assertTrue(worse < best);
        assertEquals(best, CareerData.points);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof MainMenuScreen);
        // Points are zeroed before the restart, so the best score read afterwards must come from
        // saved data.
        CareerData.points = 0;
        startToMainMenu(320, 240);
        assertEquals(best, CareerData.points);
    }

    @Test
    public void pauseStopsTheRunAndLeadsToOptionsAndQuit()
    {
        startSurvival();
        GameHud hud = (GameHud) current();
        key(Application.rightSoftKey);
        assertTrue(current() instanceof PauseMenu);
        // While the pause menu is current worldX must not change; FIRE resumes the same HUD, and
        // two frames move the player on.
        float x = LevelScene.player.worldX;
        frames(30);
        assertEquals(x, LevelScene.player.worldX, 0);
        key(Application.FIRE);
        assertSame(hud, current());
        frames(2);
        assertTrue(LevelScene.player.worldX > x);

        tapOn(Application.rightSoftKey);
        assertTrue(current() instanceof PauseMenu);
        key(Application.DOWN);
        key(Application.FIRE);
        assertTrue(current() instanceof OptionsScreen);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof PauseMenu);
        // A tap on the third pause item opens the quit question. The right soft key cancels back
        // to the pause menu, and the left soft key confirms and leads to the main menu.
        tapOn(1002);
        assertTrue(current() instanceof SureQuitDialog);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof PauseMenu);
        tapOn(1002);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof MainMenuScreen);
        assertEquals(3, GameEngine.gameState);
    }
}
