/*
 * Runs the game on an upright 240 by 320 screen, where LevelScene.landscape is set and levels,
 * pause, results, loading and tutorials use their turned screens. The turned level takes '6' and
 * '5' and taps near the bottom and top edges. groundStrip checks the turn in the drawn pixels by
 * looking for a column that is ground colour from top to bottom.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Application;
import dormerix.core.GameEngine;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.screens.ConfirmDialog;
import dormerix.screens.DoubleJumpTutorialAltScreen;
import dormerix.screens.GameHud;
import dormerix.screens.HighScoreScreen;
import dormerix.screens.JumpTutorialOkScreen;
import dormerix.screens.JumpTutorialRotateOkScreen;
import dormerix.screens.LevelResultAlt;
import dormerix.screens.LoadingBarScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.OptionsMenu;
import dormerix.screens.TutorialOkMenu;
import dormerix.screens.TutorialPanelOkMenu;
import dormerix.screens.TutorialScreen;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** The upright phone, 240 x 320: the game is drawn turned. */
public class UprightTest extends GameDriver
{
    @Test
    public void theTurnedLevelTakesItsKeysAndTaps() throws Exception
    {
        startToMainMenu(240, 320);
        loadLevel(0, 0);
        frames(15);
        // After the 15 frames the left soft key is needed before the HUD is current.
        key(Application.leftSoftKey);
        assertTrue(current() instanceof GameHud);
        assertTrue(LevelScene.landscape);
        waitFor(JumpTutorialOkScreen.class);
        key(Application.leftSoftKey);
        assertTrue("the ground is one strip down the screen", groundStrip());
        // Here '6' gives state 1 and '5' gives state 2, where the wide screen uses '2' and '8'.
        key('6');
        assertEquals(1, LevelScene.player.state);
        landed();
        key('5');
        assertEquals(2, LevelScene.player.state);
        landed();
        // A tap at the bottom, y 300, gives state 1, and a tap at the top, y 20, gives state 2.
        tap(120, 300);
        assertEquals(1, LevelScene.player.state);
        landed();
        tap(120, 20);
        assertEquals(2, LevelScene.player.state);
    }

    /** Whether a column of the drawn frame is the ground's colour from top to bottom: the level's art is turned. */
    private boolean groundStrip() throws Exception
    {
        // The game's screen image is read as pixels and scanned column by column.
        BufferedImage frame = Graphics.pixels((Image) field(game, "screen"));
        for (int x = 0; x < frame.getWidth(); x++)
        {
            int y = 0;
            // Masking with 0xFFFFFF drops the alpha byte so only the RGB value is compared; y
            // stops at the first pixel of another colour.
            while (y < frame.getHeight() && (frame.getRGB(x, y) & 0xFFFFFF) == 0xD2A86A)
                y++;
            // y equals the height only when every pixel in the column matched, for example all 320
            // rows of an upright frame.
            if (y == frame.getHeight())
                return true;
        }
        return false;
    }

    @Test
    public void theTurnedPauseMenuResumesSwitchesSoundAndQuits()
    {
        startToMainMenu(240, 320);
        loadLevel(0, 1);
        frames(15);
        key(Application.leftSoftKey);
        GameHud hud = (GameHud) current();
        key(Application.rightSoftKey);
        assertTrue(current() instanceof OptionsMenu);
        // The pause menu here is an OptionsMenu, and worldX must hold still over ten frames.
        float x = LevelScene.player.worldX;
        frames(10);
        assertEquals(x, LevelScene.player.worldX, 0);
        boolean sound = GameEngine.sound.isEnabled();
        // As the checks show, a tap on 10 flips the sound, 9 resumes the same HUD with the level
        // not finished, and 11 opens the quit confirmation.
        tapOn(10);
        assertTrue(GameEngine.sound.isEnabled() != sound);
        tapOn(9);
        assertTrue(current() == hud);
        assertFalse(LevelScene.finished);
        // UP and the left soft key from the pause menu also reach the confirm dialog; the right
        // soft key returns to the pause menu.
        key(Application.rightSoftKey);
        key(Application.UP);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof ConfirmDialog);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof OptionsMenu);
        tapOn(11);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof MainMenuScreen);
    }

    @Test
    public void theTurnedResultsLoadingAndTutorials()
    {
        startToMainMenu(240, 320);
        loadLevel(0, 0);
        // The turned level result is LevelResultAlt. Its right soft key goes to LoadingBarScreen
        // and on to the next level, index 1.
        autoplay(LevelResultAlt.class);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof LoadingBarScreen);
        waitFor(GameHud.class);
        assertEquals(1, LevelScene.subLevel);

        Class[] tutorials = { TutorialOkMenu.class, DoubleJumpTutorialAltScreen.class };
        for (int i = 0; i < 2; i++)
        {
            // Levels 2 and 4 show their turned tutorials, each dismissed back to the HUD.
            loadLevel(0, 2 + 2 * i);
            frames(15);
            key(Application.leftSoftKey);
            waitFor(tutorials[i]);
            key(Application.leftSoftKey);
            assertTrue(current() instanceof GameHud);
        }

        // World 1 shows its three turned tutorials in order. The run then ends on HighScoreScreen,
        // whose right soft key starts a HUD again.
        loadLevel(1, 0);
        frames(15);
        key(Application.leftSoftKey);
        Class[] survival = { JumpTutorialRotateOkScreen.class, TutorialPanelOkMenu.class, TutorialScreen.class };
        waitFor(survival[0]);
        for (int i = 0; i < 3; i++)
        {
            assertTrue(survival[i].isInstance(current()));
            key(Application.leftSoftKey);
        }
        assertTrue(current() instanceof GameHud);
        waitFor(HighScoreScreen.class);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof GameHud);
    }
}
