/*
 * Credits dialog sized from Layout's dialog bounds, showing the localized credits after a
 * converted space and the character with code 255, with only a back button.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.graphics.Image;
import dormerix.system.Layout;
import dormerix.system.Resources;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;

public final class CreditsScreen extends BaseMenu 
{
	public CreditsScreen(boolean initiallyActive , int overlayIndex , boolean resuming , SceneManager owner) 
	{
		super(Layout.dialogX, Layout.dialogY, GameEngine.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight, true , 0, false, owner);
		initLayout();

		String s = GameEngine.font.convert(" ");
		s = s + (char)(255);		
		
		setText(s + GameEngine.texts.getText(OptionsScreen.language, "TID_CREDITS_TEXT"));
		
		// Both left button images are null, so only the right soft key gets an icon.
		Image normal = null;
		Image selected = null;
		

		setButtons(normal, selected, Resources.backIcon , Resources.backIconPressed);

	}

	public final boolean onLeftSoftKey() 
	{
		return false;
	}
	
	/**
	 * Closing needs a returnScreen; without one the key is reported as unhandled and the dialog
	 * stays open.
	 */
	public final boolean onRightSoftKey() 
	{
		if(returnScreen != null)
		{
			closed = true;		
			return true;
		}
		return false;
	}
}
