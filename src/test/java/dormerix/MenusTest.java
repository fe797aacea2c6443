/*
 * Drives the trial build's menus with keys, taps and typed codes, and after each step checks which
 * screen is current and which static game state changed. A tapped number such as 1002 names a menu
 * item as 1000 plus its index. Most tests start at the main menu at 320 by 240. The language test
 * goes through the first-run language and sound menus itself. Several checks read fields by name
 * through field(), so renaming those fields breaks the tests.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Application;
import dormerix.core.GameEngine;
import dormerix.gameplay.AchievementData;
import dormerix.gameplay.CareerData;
import dormerix.screens.AchievementsScreen;
import dormerix.screens.CreditsScreen;
import dormerix.screens.ExitDialog;
import dormerix.screens.FullVersionMenu;
import dormerix.screens.GameModeMenu;
import dormerix.screens.HelpScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.ResetGameMenu;
import dormerix.system.OptionsScreen;
import dormerix.system.RecordStore;
import java.util.Vector;
import org.junit.Test;

public class MenusTest extends GameDriver
{
    // main menu of the trial: full version, play, achievements, help, options, exit
    private static final int FULL = 1000, PLAY = 1001, ACHIEVEMENTS = 1002, HELP = 1003, OPTIONS = 1004, EXIT = 1005;

    @Test
    public void mainMenuChoosesByKeysAndTapsAndExitSavesAndQuits() throws Exception
    {
        startToMainMenu(320, 240);
        // The selection starts on the first item, as the trial test shows with FIRE alone. DOWN,
        // DOWN, UP moves it 0, 1, 2 and back to 1, so FIRE picks PLAY.
        key(Application.DOWN);
        key(Application.DOWN);
        key(Application.UP);
        key(Application.FIRE);
        assertTrue(current() instanceof GameModeMenu);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof MainMenuScreen);
        tapOn(ACHIEVEMENTS);
        assertTrue(current() instanceof AchievementsScreen);
        key(Application.rightSoftKey);
        tapOn(EXIT);
        assertTrue(current() instanceof ExitDialog);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof MainMenuScreen);
        tapOn(EXIT);
        // The stars are changed only after the exit dialog has opened. The value read back after
        // loadCareer must therefore have been written by the confirmed exit.
        CareerData.levelStars[0] = 2;
        tapOn(Application.leftSoftKey);
        assertEquals(Boolean.FALSE, field(game, "running"));
        CareerData.loadCareer();
        assertEquals(2, CareerData.levelStars[0]);
    }

    @Test
    public void optionsSwitchSoundResetTheGameAndShowCredits() throws Exception
    {
        startToMainMenu(320, 240);
        tapOn(OPTIONS);
        OptionsScreen options = (OptionsScreen) current();
        // The first FIRE on the sound item turns sound on, so the flag and the engine's sound must
        // agree, and item 0 must show the language-0 "on" label. The second FIRE must turn both
        // off together.
        key(Application.FIRE);
        assertTrue(OptionsScreen.soundEnabled && GameEngine.sound.isEnabled());
        assertEquals(GameEngine.texts.getText(0, "TID_OPTIONS_SOUND_ON"), ((Vector) field(options, "items")).elementAt(0));
        key(Application.FIRE);
        assertFalse(OptionsScreen.soundEnabled || GameEngine.sound.isEnabled());

        // Unlocking up to level 5 first makes a reset visible. Cancelling with the right soft key
        // must keep 5, and confirming with the left soft key must bring it to 0. Both return to
        // the same OptionsScreen instance.
        CareerData.setLastUnlockedLevel(5);
        tapOn(1001);
        assertTrue(current() instanceof ResetGameMenu);
        key(Application.rightSoftKey);
        assertTrue(current() == options);
        assertEquals(5, CareerData.getLastUnlockedLevel());
        tapOn(1001);
        key(Application.leftSoftKey);
        assertTrue(current() == options);
        assertEquals(0, CareerData.getLastUnlockedLevel());

        tapOn(1002);
        assertTrue(current() instanceof CreditsScreen);
        key(Application.rightSoftKey);
        assertTrue(current() == options);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof MainMenuScreen);
    }

    @Test
    public void helpPagesTurnAndWrapAround() throws Exception
    {
        startToMainMenu(320, 240);
        tapOn(HELP);
        HelpScreen help = (HelpScreen) current();
        // Pages run 0 to 2. RIGHT goes to 1, a tap on 201 goes to 2, RIGHT wraps to 0, and a tap
        // on 200 wraps back to 2.
        key(Application.RIGHT);
        tapOn(201);
        assertEquals(2, field(help, "page"));
        key(Application.RIGHT);
        assertEquals(0, field(help, "page"));
        tapOn(200);
        assertEquals(2, field(help, "page"));
        key(Application.rightSoftKey);
        assertTrue(current() instanceof MainMenuScreen);
    }

    @Test
    public void achievementsBrowseAndWrapAround() throws Exception
    {
        startToMainMenu(320, 240);
        tapOn(ACHIEVEMENTS);
        // There are ten entries, 0 to 9. LEFT from the first wraps to 9, a tap on 101 wraps
        // forward to 0, and the progress text then counts from one.
        key(Application.LEFT);
        assertEquals(9, field(AchievementsScreen.class, "achievementIndex"));
        tapOn(101);
        assertEquals(0, field(AchievementsScreen.class, "achievementIndex"));
        assertEquals("1 / 10", field(current(), "progressText"));
        key(Application.rightSoftKey);
        assertTrue(current() instanceof MainMenuScreen);
    }

    @Test
    public void theTrialOffersTheFullVersionAndSellsNothing()
    {
        startToMainMenu(320, 240);
        assertTrue(GameEngine.trialVersion);
        // FIRE on the first item opens the full-version offer. DOWN and then the left soft key
        // must leave that screen current, so no purchase step follows.
        key(Application.FIRE);
        assertTrue(current() instanceof FullVersionMenu);
        key(Application.DOWN);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof FullVersionMenu);
        tapOn(200);
        assertTrue(current() instanceof MainMenuScreen);
    }

    @Test
    public void debugCodesUnlockLevelsAndAchievements() throws Exception
    {
        startToMainMenu(320, 240);
        // Each code is typed while the main menu is current; for *100# only level index 16 is read
        // back.
        type("*100#");
        assertEquals(3, CareerData.levelStars[16]);
        type("*204#");
        assertTrue(AchievementData.isUnlocked(4));
        // Typing *200# through *208# covers achievements 0 to 8, which together must unlock
        // achievement 9.
        for (int i = 0; i < 9; i++)
            type("*20" + i + "#");
        assertTrue("the nine others give the all-achievement", AchievementData.isUnlocked(9));
        type("*999#");
        assertEquals(Boolean.TRUE, field(dormerix.screens.DebugOverlay.class, "showFps"));
    }

    @Test
    public void theChosenLanguageIsTheLanguageOfTheMenus() throws Exception
    {
        start(320, 240);
        // Item 4 is tapped on the first-run language menu and the sound menu is left with the
        // right soft key. FIRE and 200 frames must then reach the main menu, whose item 5 is exit.
        tapOn(1004);
        key(Application.rightSoftKey);
        key(Application.FIRE);
        frames(200);
        assertEquals(4, OptionsScreen.language);
        assertEquals(GameEngine.texts.getText(4, "TID_EXIT"), ((Vector) field(current(), "items")).elementAt(5));
        // This guards against a pass that proves nothing: if both languages had the same exit
        // text, the check above could not tell them apart.
        assertFalse(GameEngine.texts.getText(4, "TID_EXIT").equals(GameEngine.texts.getText(0, "TID_EXIT")));
    }
}
