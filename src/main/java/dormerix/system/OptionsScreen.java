/*
 * A three-item menu: toggle sound, open the reset menu, or show credits, chosen by item index. The
 * static fields hold the settings that the rest of the game reads. Item 0 flips the sound through
 * the shared Audio, copies its state into soundEnabled and relabels itself.
 */
package dormerix.system;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.screens.BaseMenuScreen;
import dormerix.screens.CreditsScreen;
import dormerix.screens.ResetGameMenu;
import dormerix.ui.SceneManager;

/**
 * The options: sound on or off, reset the game, credits. It also holds the
 * settings of the game.
 */
public final class OptionsScreen extends BaseMenuScreen
{
    /**
     * Column passed to every text lookup here; 0 is the first language.
     */
    public static int language = 0;
    public static boolean soundEnabled = true;
    public static boolean musicOn = true;

    /**
     * Enabling only sets the flag; music is not restarted here.
     */
    public static void resetSettings()
    {
        soundEnabled = true;
        musicOn = true;
        GameEngine.sound.enable();
    }

    public OptionsScreen()
    {
        showTitle = false;
        addItem(soundLabel());
        addItem(GameEngine.texts.getText(language, "TID_RESETGAME"));
        addItem(GameEngine.texts.getText(language, "TID_HEADER_CREDITS"));
        setSoftKeys(Resources.okIcon, Resources.okIconPressed, Resources.backIcon, Resources.backIconPressed);
    }

    private static String soundLabel()
    {
        return GameEngine.texts.getText(language, soundEnabled ? "TID_OPTIONS_SOUND_ON" : "TID_OPTIONS_SOUND_OFF");
    }

    public void onShow()
    {
        super.onShow();
        // Refreshed on every show, since soundEnabled may have changed while another screen was
        // up.
        items.setElementAt(soundLabel(), 0);
    }

    public void onItemSelected(int index)
    {
        if (index == 0)
        {
            GameEngine.sound.handleAction(19);
            soundEnabled = GameEngine.sound.isEnabled();
            items.setElementAt(soundLabel(), 0);
        }
        else if (index == 1)
        {
            SceneManager.setScene(new ResetGameMenu());
            // Runs after setScene, so currentScene() is the new reset menu, which returns here
            // when it closes.
            SceneManager.currentScene().setReturnScreen(this);
        }
        else if (index == 2)
            SceneManager.setScene(new CreditsScreen(false, 0, false, this));
    }

    public void drawContent()
    {
        // The title is drawn at mid-width, a tenth of the way down (y 24 on a 240-high screen),
        // before the items.
        TextRenderer.drawString(GameEngine.texts.getText(language, "TID_OPTIONS"), GameEngine.screenWidth / 2, GameEngine.screenHeight / 10, 17, 0);
        super.drawContent();
    }
}
