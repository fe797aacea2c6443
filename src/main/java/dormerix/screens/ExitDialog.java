/*
 * Exit confirmation dialog whose prompt comes from the current language bundle. OK quits through
 * the engine, and back swaps in a new main menu screen.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.system.OptionsScreen;
import dormerix.system.Layout;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class ExitDialog extends BaseMenu
{
    public ExitDialog()
    {
        // The dialog width removes the Layout.dialogX margin from both sides, so a 240-wide screen
        // with a margin of 20 gives a width of 200.
        super(Layout.dialogX, Layout.dialogY, GameEngine.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight, false);
        resetLayout();
        GameEngine.texts.getText(OptionsScreen.language, "TID_SURE_EXIT");
        setText(GameEngine.texts.getText(OptionsScreen.language, "TID_SURE_EXIT"));
        setSoftKeyIcons(Resources.okIcon, Resources.okIconPressed, Resources.cancelIcon, Resources.cancelIconPressed);
    }

    public final boolean onBack()
    {
        SceneManager.setScreen(new MainMenuScreen());
        return true;
    }

    public final boolean onOk()
    {
        GameEngine.quit();
        return true;
    }
}
