/*
 * Quit confirmation built on BaseMenu, using Layout's dialog bounds, the localized quit question
 * and ok and cancel icons; it starts inactive. The left soft key leaves the level: it clears the
 * current scene manager, sets gameState to 3, releases the level and opens the main menu.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.gameplay.LevelScene;
import dormerix.system.Layout;
import dormerix.system.Resources;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;

public final class SureQuitDialog extends BaseMenu 
{
	public SureQuitDialog() 
	{
		super(Layout.dialogX, Layout.dialogY, GameEngine.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight, false);
		initLayout();

		active = false;
		
		GameEngine.texts.getText(OptionsScreen.language, "TID_SURE_QUIT");
		setText( GameEngine.texts.getText(OptionsScreen.language, "TID_SURE_QUIT"));
		setButtons(Resources.okIcon, Resources.okIconPressed, Resources.cancelIcon, Resources.cancelIconPressed);
	}

	public final boolean onLeftSoftKey() 
	{
		SceneManager.setCurrent((SceneManager) null);
		GameEngine.gameState = 3;
		LevelScene.finished = false;
		LevelScene.active = false;		
		GameEngine.releaseLevel();
		GameEngine.openMainMenu();
		return true;
	}
}
