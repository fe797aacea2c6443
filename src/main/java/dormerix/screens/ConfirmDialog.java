package dormerix.screens;

import dormerix.engine.GameEngine;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Settings;
import dormerix.ui.SceneManager;
import dormerix.ui.TextArea;

public final class ConfirmDialog extends TiledBorderScreen
{

	private TextArea messageBox;
	
	public ConfirmDialog()
	{
		GameEngine.texts.get(Settings.language, "TID_HEADER_CREDITS");
		
		initLayout();
		LevelScene.finished = true;
		LevelScene.active = false;		

		messageBox = new TextArea(false,
				0 , 0, GameEngine.screenWidth , GameEngine.screenHeight);
		
		messageBox.setText(GameEngine.texts.get(Settings.language, "TID_SURE_QUIT"));
		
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
		GameEngine.state = 3;
		LevelScene.finished = false;
		LevelScene.active = false;		
		GameEngine.clearScenes();
		GameEngine.openMenu();
		return true;
	}
	
	public final boolean onRightSoftKey() 
	{
		if(focusedItem != null)
		{
			done = true;		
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
