/*
 * Builds the main menu and maps list positions to actions. The index fields begin with the default
 * layout, and the constructor shifts them as optional entries are inserted: a demo entry first in
 * trial builds, and an upsell entry after Play. onItemSelected compares the chosen index with
 * these fields. Sub-screens are pushed with this menu as parent, and the menu marks itself closed.
 * Exit and the demo entry replace the current scene instead.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class MainMenuScreen extends BaseMenuScreen
{
    // menu items
    private int demoItem = -1, upsellItem = -1, playItem = 0, achievementsItem = 1, helpItem = 2, optionsItem = 3, exitItem = 4;

    public MainMenuScreen()
    {
        showTitle = true;

        if (GameEngine.trialVersion)
        {
            addItem(GameEngine.texts.getText(OptionsScreen.language, "ID_DEMO_VERSION"));

            // The demo entry takes slot 0, so every later entry moves down by one.
            demoItem = 0;
            playItem++;
            achievementsItem++;
            helpItem++;
            optionsItem++;
            exitItem++;
        }

        // Menu
        addItem(GameEngine.texts.getText(OptionsScreen.language, GameEngine.trialVersion ? "ID_TRIAL_INFO_HEADER" : "TID_PLAY"));

        if (GameEngine.upsellEnabled)
        {
            addMarkedItem(GameEngine.texts.getText(OptionsScreen.language, "ID_UPSELL_GAME"), true);

            // With both options on, the layout is demo 0, play 1, upsell 2, achievements 3, help
            // 4, options 5 and exit 6.
            upsellItem = playItem + 1;

            achievementsItem++;
            helpItem++;
            optionsItem++;
            exitItem++;
        }

        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_ACHIEVEMENTS"));
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_HELP"));
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_OPTIONS"));
        addItem(GameEngine.texts.getText(OptionsScreen.language, "TID_EXIT"));

        setSoftKeys(Resources.okIcon, Resources.okIconPressed, null, null);
    }

    public final void onShow()
    {
        super.onShow();

        // Every time the menu is shown again, the highlight returns to the first entry.
        selectedIndex = 0;
    }

    public final void onItemSelected(int itemIndex)
    {
        // The checks are separate ifs rather than else-ifs; each index matches at most one field
        // because the constructor gives every entry its own slot.
        if (itemIndex == playItem)
        {
            SceneManager.pushScene(new GameModeMenu());
            SceneManager.getCurrent().setParent(this);
            closed = true;
        }

        if (itemIndex == achievementsItem)
        {
            SceneManager.pushScene(new AchievementsScreen());
            SceneManager.getCurrent().setParent(this);
            closed = true;
        }

        if (itemIndex == helpItem)
        {
            SceneManager.pushScene(new HelpScreen());
            SceneManager.getCurrent().setParent(this);
            closed = true;
        }

        if (itemIndex == optionsItem)
        {
            SceneManager.pushScene(new OptionsScreen());
            SceneManager.getCurrent().setParent(this);
            closed = true;
        }

        // Exit and the demo entry use setScene with no parent link and do not mark this menu
        // closed.
        if (itemIndex == exitItem)
            SceneManager.setScene(new ExitDialog());

        if (itemIndex == demoItem)
            SceneManager.setScene(new FullVersionMenu());
    }

    public final boolean onItemAction(int index, boolean right)
    {
        // Right-side actions always go to the base menu.
        if (right)
            return super.onItemAction(index, right);

        // indices from 1000 up select the item at index - 1000
        if (index >= 1000)
        {
            this.onItemSelected(index - 1000);
            return true;
        }

        return super.onItemAction(index, right);
    }

	public final boolean onSelect()
	{
		// Confirming acts on the highlighted entry and always reports the key as handled.
		onItemSelected(this.selectedIndex);
		
		return true;
	}
}
