/*
 * List menu for choosing story or survival mode. Choosing an item, by OK or by a released key code
 * of 1000 plus the item index, sets LevelScene.mode, queues the next screen and marks this one
 * closed.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.gameplay.LevelScene;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class GameModeMenu extends BaseMenuScreen
{

    /**
     * Item positions of the two entries: 0 and 1, matching the order of the addItem calls.
     */
    private int storyIndex;
    private int survivalIndex;

    public GameModeMenu()
    {
        storyIndex = 0;
        survivalIndex = 1;
        showTitle = true;
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_STORY"));
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_SURVIVAL"));
        setSoftKeyIcons(Resources.okIcon, Resources.okIconPressed, Resources.backIcon, Resources.backIconPressed);
    }

    public final void resetSelection()
    {
        super.resetSelection();
        selectedIndex = storyIndex;
    }

    public final void onItemSelected(int modeIndex)
    {
        if(modeIndex == storyIndex)
        {
            LevelScene.mode = 0;
            SceneManager sceneManager = new WorldSelect();
            SceneManager.queueScreen(sceneManager);
            // Story mode sets this menu as the queued world selection's return screen, so the
            // queueScreen call has to come before getQueuedScreen is read.
            SceneManager.getQueuedScreen().setReturnScreen(this);
            closed = true;
        }
        if(modeIndex == survivalIndex)
        {
            LevelScene.mode = 1;
            SceneManager sceneManager = new LevelLoadingScreen();
            SceneManager.queueScreen(sceneManager);
            closed = true;
        }
    }

    public final boolean handleKey(int keyCode, boolean isPressed)
    {
        // Pressed events always go to the superclass. Only releases with a code of 1000 or more
        // are turned into item indices, so code 1001 picks survival.
        if(isPressed)
            return super.handleKey(keyCode, isPressed);
        if(keyCode >= 1000)
        {
            onItemSelected(keyCode - 1000);
            return true;
        } else
        {
            return super.handleKey(keyCode, isPressed);
        }
    }

    public final boolean onOk()
    {
        onItemSelected(selectedIndex);
        return true;
    }

    public final boolean onBack()
    {
        // Back always closes the menu. If no return screen is set, it first sets a new main menu
        // as the return screen.
        if(returnScreen != null)
        {
            closed = true;
            return true;
        } else
        {
            returnScreen = new MainMenuScreen();
            closed = true;
            return true;
        }
    }
}
