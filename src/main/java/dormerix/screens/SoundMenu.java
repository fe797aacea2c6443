/*
 * Startup prompt that asks whether to enable sound. Sound is marked off from construction. OK
 * turns engine sound on, while back or fire turns it off, and each path then replaces this screen
 * with the splash screen.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Audio;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;

public final class SoundMenu extends TextBlockScreen
{
    private Image soundIcon;

    public SoundMenu(String title, String buttonText, int buttonId, String alternateText, int guiDepth, long pointer)
    {
        super(title, buttonText, buttonId, alternateText, 1);
        soundIcon = null;
        OptionsScreen.soundEnabled = false;
        soundIcon = ImageLoader.load("/menu/sound_ico_1.png");
    }

    public final boolean onOk()
    {
        GameEngine.sound.enable();
        // A volume of zero is raised to the default so that turning sound on can be heard; any
        // other volume is kept.
        if(Audio.volume == 0)
            Audio.volume = Audio.defaultVolume;
        OptionsScreen.soundEnabled = true;
        showSplash();
        return true;
    }

    public final boolean onBack()
    {
        GameEngine.sound.disable();
        // Volume is forced to zero together with disabling engine sound and clearing the options
        // flag.
        if(Audio.volume != 0)
            Audio.volume = 0;
        OptionsScreen.soundEnabled = false;
        showSplash();
        return true;
    }

    public final boolean onSelectPressed()
    {
        // The select key is passed to handleSelect.
        return handleSelect();
    }

    public final boolean onFire()
    {
        return onBack();
    }

    private static void showSplash()
    {
        SceneManager.setScreen(new SplashScreen());
    }

    /**
     * Black screen with the icon centred (when it loaded) and the prompt four fifths of the way
     * down, which is y 256 on a 320-high screen.
     */
    public final void render()
    {
        Graphics.setColor(0);
        Graphics.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
        if(soundIcon != null)
            Graphics.drawImage(soundIcon, GameEngine.screenWidth / 2, GameEngine.screenHeight / 2, 3);
        TextRenderer.drawString(GameEngine.texts.getText(OptionsScreen.language, "TID_ENABLESOUND"), GameEngine.screenWidth / 2, 4 * GameEngine.screenHeight / 5, 3, 0);
    }
}
