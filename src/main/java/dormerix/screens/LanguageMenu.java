package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextBundle;
import dormerix.gfx.Graphics;
import dormerix.system.GameSettings;
import dormerix.system.Resources;

public final class LanguageMenu extends BaseMenuScreen
{
    public final void layoutLanguageList()
    {
        listHeight = 240;
        int listY = GameEngine.screenHeight - 40 - listHeight;
        x = 0;
        y = listY;
        width = GameEngine.screenWidth;
        height = listHeight;
    }

    public LanguageMenu()
    {
        showTitle = false;
        addItem(GameEngine.texts.getText(GameSettings.language, "TID_ENG"));
        addItem(GameEngine.texts.getText(GameSettings.language, "TID_GER"));
        addItem(GameEngine.texts.getText(GameSettings.language, "TID_SPA"));
        addItem(GameEngine.texts.getText(GameSettings.language, "TID_ITA"));
        addItem(GameEngine.texts.getText(GameSettings.language, "TID_FRA"));
        setSoftKeyIcons(Resources.okIcon, Resources.okIconPressed, null, null);
        GameEngine.texts.getText(GameSettings.language, "ID_SELECT_LANGUAGE");
        onItemSelected(0);
    }

    public final void renderBackground()
    {
        Graphics.setColor(0);
        Graphics.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
    }

    public final void onItemSelected(int languageId)
    {
        if(languageId != 0)
            GameEngine.texts = TextBundle.load("/gameTexts.EEE", languageId);
        GameSettings.language = languageId;
        GameEngine.onLanguageChanged();
    }

    public final boolean handleKey(int keyCode, boolean isPress)
    {
        // list items report ids starting at 1000
        if(keyCode >= 1000)
        {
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
        onItemSelected(selectedItem);
        return true;
    }
}
