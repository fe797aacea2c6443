/*
 * Walks a first start: the left soft key answers the language menu, the right soft key answers the
 * sound menu, and within 400 frames the splash gives way to the main menu.
 */
package dormerix;

import static org.junit.Assert.assertTrue;

import dormerix.core.Application;
import dormerix.screens.LanguageMenu;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.SoundMenu;
import dormerix.screens.SplashScreen;
import org.junit.Test;

public class StartupTest extends GameDriver
{
    @Test
    public void languageAndSoundLeadToTheMainMenu()
    {
        start(320, 240);
        assertTrue(current() instanceof LanguageMenu);
        key(Application.leftSoftKey);
        assertTrue(current() instanceof SoundMenu);
        key(Application.rightSoftKey);
        assertTrue(current() instanceof SplashScreen);
        frames(400);
        assertTrue(current() instanceof MainMenuScreen);
    }
}
