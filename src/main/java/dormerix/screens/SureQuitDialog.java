package dormerix.screens;

import dormerix.engine.GameEngine;
import dormerix.gameplay.LevelScene;
import dormerix.system.DialogLayout;
import dormerix.system.MenuImages;
import dormerix.system.Settings;
import dormerix.ui.SceneManager;

public final class SureQuitDialog extends BaseMenu 
{
	public SureQuitDialog() 
	{
		super(DialogLayout.x, DialogLayout.y, GameEngine.screenWidth - 2 * DialogLayout.x, DialogLayout.height, false);
		initLayout();

		active = false;
		
		GameEngine.texts.get(Settings.language, "TID_SURE_QUIT");
		setText( GameEngine.texts.get(Settings.language, "TID_SURE_QUIT"));
		setButtons(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
	}

	public final boolean onLeftSoftKey() 
	{
		SceneManager.setCurrent((SceneManager) null);
		GameEngine.state = 3;
		LevelScene.finished = false;
		LevelScene.active = false;		
		GameEngine.clearScenes();
		GameEngine.openMenu();
		return true;
	}
}
