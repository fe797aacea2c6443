package dormerix.screens;

import dormerix.engine.GameEngine;
import dormerix.graphics.Image;
import dormerix.system.DialogLayout;
import dormerix.system.MenuImages;
import dormerix.system.Settings;
import dormerix.ui.SceneManager;

public final class CreditsScreen extends BaseMenu 
{
	public CreditsScreen(boolean initiallyActive , int overlayIndex , boolean resuming , SceneManager owner) 
	{
		super(DialogLayout.x, DialogLayout.y, GameEngine.screenWidth - 2 * DialogLayout.x, DialogLayout.height, true , 0, false, owner);
		initLayout();

		String s = GameEngine.font.convert(" ");
		s = s + (char)(255);		
		
		setText(s + GameEngine.texts.get(Settings.language, "TID_CREDITS_TEXT"));
		
		Image normal = null;
		Image selected = null;
		

		setButtons(normal, selected, MenuImages.backButton , MenuImages.backButtonSelected);

	}

	public final boolean onLeftSoftKey() 
	{
		return false;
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
}
