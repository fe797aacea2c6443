/*
 * Menu listing five languages. Choosing one loads that language's texts, stores its index in
 * OptionsScreen.language and notifies the engine. The constructor applies index 0 straight away,
 * and onBack returns false, which leaves back unhandled.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextBundle;
import dormerix.graphics.Graphics;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;

public final class LanguageMenu extends BaseMenuScreen
{
    public final void layoutLanguageList()
    {
        // A fixed 240-pixel list across the full width, ending 40 pixels above the bottom edge. On
        // a 320-high screen it starts at y 40.
        menuHeight = 240;
        int listY = GameEngine.screenHeight - 40 - menuHeight;
        x = 0;
        y = listY;
        width = GameEngine.screenWidth;
        height = menuHeight;
    }

    public LanguageMenu()
    {
        showTitle = false;
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_ENG"));
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_GER"));
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_SPA"));
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_ITA"));
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_FRA"));
        setSoftKeyIcons(Resources.okIcon, Resources.okIconPressed, null, null);
        GameEngine.texts.getText(OptionsScreen.language, "ID_SELECT_LANGUAGE");
        onItemSelected(0);
    }

    public final void renderBackground()
    {
        Graphics.setColor(0);
        Graphics.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
    }

    public final void onItemSelected(int languageId)
    {
        // Index 0 keeps the bundle already loaded. Any other index reloads the text file for that
        // id before the engine is told, so the order of the addItem calls is the id order.
        if(languageId != 0)
            GameEngine.texts = TextBundle.load("/gameTexts.EEE", languageId);
        OptionsScreen.language = languageId;
        GameEngine.onLanguageChanged();
    }

    public final boolean handleKey(int keyCode, boolean isPress)
    {
        // list items report ids starting at 1000
        if(keyCode >= 1000)
        {
            // For example, key code 1002 selects the third item, index 2.
            onItemSelected(keyCode - 1000);
            return true;
        } else
        {
            return super.handleKey(keyCode, isPress);
        }
    }

    public final boolean onBack()
    {
        return false;
    }

    public final boolean onOk()
    {
        onItemSelected(selectedIndex);
        return true;
    }
}
