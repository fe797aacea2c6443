/*
 * Confirmation dialog for wiping progress. OK resets options, career and achievement data, then
 * closes if a return screen is set. Back and OK both return false when there is no return screen,
 * which leaves the event unhandled.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.gameplay.AchievementData;
import dormerix.gameplay.CareerData;
import dormerix.system.OptionsScreen;
import dormerix.system.Layout;
import dormerix.system.Resources;

public final class ResetGameMenu extends BaseMenu
{
    public ResetGameMenu()
    {
        super(Layout.dialogX, Layout.dialogY, GameEngine.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight, false);
        // showFooter is false only while resetLayout runs, and is set back to true right after.
        showFooter = false;
        resetLayout();
        showFooter = true;
        GameEngine.texts.getText(OptionsScreen.language, "TID_SURE_RESETGAME");
        setText(GameEngine.texts.getText(OptionsScreen.language, "TID_SURE_RESETGAME"));
        setSoftKeyIcons(Resources.okIcon, Resources.okIconPressed, Resources.cancelIcon, Resources.cancelIconPressed);
    }

    public final boolean onBack()
    {
        if(returnScreen != null)
        {
            closed = true;
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean onOk()
    {
        OptionsScreen.resetSettings();
        CareerData.resetCareer();
        AchievementData.reset();
        if(returnScreen != null)
        {
            closed = true;
            return true;
        } else
        {
            return false;
        }
    }
}
