/*
 * Asks the player to confirm quitting a level. The constructor marks LevelScene finished and
 * inactive and fills a full-screen text panel with the quit question, and render draws that panel
 * over the base screen. The left soft key clears the current scene manager, sets gameState to 3,
 * releases the level and opens the main menu. The right key closes the dialog only when a return
 * screen is set.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;
import dormerix.ui.TextPanel;

public final class ConfirmDialog extends TiledBorderScreen
{

	private TextPanel messageBox;
	
	public ConfirmDialog()
	{
		GameEngine.texts.getText(OptionsScreen.language, "TID_HEADER_CREDITS");
		
		initLayout();
		LevelScene.finished = true;
		LevelScene.active = false;		

		messageBox = new TextPanel(false,
				0 , 0, GameEngine.screenWidth , GameEngine.screenHeight);
		
		messageBox.setText(GameEngine.texts.getText(OptionsScreen.language, "TID_SURE_QUIT"));
		
		Image normal = ImageLoader.load("/menu/okrot.png");
		Image selected = ImageLoader.load("/menu/okrot_s.png");
		
		Image normal1 = ImageLoader.load("/menu/cancel.png");
		Image selected1 = ImageLoader.load("/menu/cancel_s.png");

		setButtons(normal, selected, null,null);

		setButtons(normal, selected, normal1, selected1);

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
	
	public final boolean onRightSoftKey() 
	{
		if(returnScreen != null)
		{
			closed = true;		
			return true;
		}
		return false;
	}
	
	public final void update(float dt)
	{
		super.update(dt);		
	}
	
	public final void render() 
	{
		super.render();
		messageBox.draw();
	}
}
