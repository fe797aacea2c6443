/*
 * Shows the double-jump tutorial as an overlay with an image above a localized text panel and a
 * single OK button. The constructor sets LevelScene.finished to true, clears
 * CareerData.showDoubleJumpTutorial, loads the image and picks the panel layout. render fills the
 * screen, then draws the image and the text. The left soft key or fire key attaches a GameHud if
 * none exists, removes the overlay, marks the screen closed and resets LevelScene.finished to
 * false.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;
import dormerix.ui.TextPanel;

public final class DoubleJumpTutorialAltScreen extends BackgroundScreen
{
	private Image tutorialImage = null;
	private TextPanel tutorialText;
	
	public DoubleJumpTutorialAltScreen()
	{
		initLayout();
		active = false;
		
		showBorder = false;
		// Stays true while this screen is open; onLeftSoftKey sets it back to false on close.
		LevelScene.finished = true;	
		CareerData.showDoubleJumpTutorial = false;
		
		tutorialImage = ImageLoader.load("/menu/tutorial_double_jump.png");
		
		
		// With touch input the panel always takes the bottom half; without touch it takes the full
		// screen when the image failed to load, e.g. on a 240x320 screen the panel grows from
		// 240x160 at y=160 to 240x320 at y=0.
		if(GameEngine.touchScreen)
		{
			tutorialText = new TextPanel(false, 0 , GameEngine.screenHeight/2, GameEngine.screenWidth, GameEngine.screenHeight/2);
			tutorialText.setText(GameEngine.texts.getText(OptionsScreen.language, "TID_TUTORIAL_DJUMP"));
		}
		else 
		{
			if(tutorialImage != null)
			{
				tutorialText = new TextPanel(false, 0 , GameEngine.screenHeight/2, GameEngine.screenWidth, GameEngine.screenHeight/2);
			}
			else
			{
				tutorialText = new TextPanel(false, 0 , 0, GameEngine.screenWidth, GameEngine.screenHeight);
			}
			
			tutorialText.setText(GameEngine.texts.getText(OptionsScreen.language, "TID_TUTORIAL_DJUMP_N"));
		}
		
		setButtons(
				ImageLoader.load("/menu/okrot.png"), 
				ImageLoader.load("/menu/okrot_s.png"),
		null,null);
	}
	
	public final void update(float dt)
	{
		super.update(dt);		
	}
	
	public final void render() 
	{
		// Covers the whole screen before the image and text are drawn over it.
		Graphics.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
		if(tutorialImage != null)
		{
			// Drawn at half the width and a quarter of the height, inside the top half that the
			// panel layout leaves free.
			Graphics.drawImage(tutorialImage, GameEngine.screenWidth/2, GameEngine.screenHeight/4, 1 | 2);
		}
		
		tutorialText.draw();
	}

	public final boolean onLeftSoftKey() 
	{
		// A HUD is created only when none is attached, so an existing one is kept.
		if (getHud() == null) {
			setHud(new GameHud());
		}
		
		SceneManager.setOverlay(null);
		closed = true;
		LevelScene.finished = false;	
		
		return true;
	}

	public final boolean onRightSoftKey() 
	{
		return false;
	}
	
	/**
	 * Fire acts the same as OK.
	 */
	public final boolean onFireKey() {
		return onLeftSoftKey();
	}
}
