/*
 * End-of-level score screen. When the score reaches or ties the old best, the constructor saves it
 * to CareerData.points and loads three frames for an animated best-score badge. It also marks the
 * level finished and inactive and caches four score strings. render draws those strings rotated in
 * columns left of scoreX and cycles the badge. The left key and fire go to the main menu, while
 * the right key restarts the level.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;

public final class HighScoreScreen extends TiledBorderScreen
{
	private String yourScoreText;
	private String topScoreText;
	private String bestScoreText;
	private String currentScoreText;
	
	private int scoreX;

	private Image[] bestScoreIcons = null;
	
	public HighScoreScreen(int score)
	{
		GameEngine.texts.getText(OptionsScreen.language, "TID_HEADER_CREDITS");
		initLayout();
		
		// A tie counts as a new best, so an equal score still shows the badge.
		if (score >= CareerData.points)
		{
			CareerData.points = score;
			
			bestScoreIcons = new Image[3];
			
			bestScoreIcons[0] = ImageLoader.load("/menu/best_score_2.png");
			bestScoreIcons[1] = ImageLoader.load("/menu/best_score_3.png");
			bestScoreIcons[2] = ImageLoader.load("/menu/best_score_4.png");
		}
		
		LevelScene.finished = true;
		LevelScene.active = false;

		Image normal = ImageLoader.load("/menu/selectlevel.png");
		Image selected = ImageLoader.load("/menu/selectlevel_s.png");

		Image normal1 = ImageLoader.load("/menu/retry.png");
		Image selected1 =  ImageLoader.load("/menu/retry_s.png");

		setButtons(normal, selected, normal1, selected1);

		yourScoreText = GameEngine.texts.getText(OptionsScreen.language, "TID_YOURSCORE");
		currentScoreText = GameEngine.font.convert(score + "");
		topScoreText = GameEngine.texts.getText(OptionsScreen.language, "TID_TOPSCORE");		
		bestScoreText = GameEngine.font.convert(CareerData.points + "");
		
		// scoreX is two and a half large-font heights right of centre. Each later line is one font
		// height further left, with an empty slot between the two pairs.
		int offset = GameEngine.getFont(1).getHeight() * 5 / 2;
		scoreX = GameEngine.screenWidth/2 + offset;
	}

	public final boolean onLeftSoftKey() 
	{
		GameEngine.stopGameplay();
		LevelScene.finished = false;
		LevelScene.active = false;		
		GameEngine.releaseLevel();
		GameEngine.openMainMenu();
		closed = true;
		return true;
	}

	public final boolean onRightSoftKey() 
	{
		LevelScene.startLevel();
		GameEngine.getInstance().restart();
		LevelScene.active = true;
		closed = true;
		return true;
	}

	public final void update(float dt)
	{
		super.update(dt);		
	}
	
	public final void render() 
	{
		super.render();
		
		int ch = GameEngine.getFont(1).getHeight();
		
		TextRenderer.drawStringRotated(yourScoreText , scoreX , GameEngine.screenHeight/2 , 1 | 16 , 1);
		TextRenderer.drawStringRotated(currentScoreText , scoreX - ch , GameEngine.screenHeight/2 , 1 | 16 , 1);
		
		TextRenderer.drawStringRotated(topScoreText , scoreX - ch*3 , GameEngine.screenHeight/2 , 1 | 16 , 1);
		TextRenderer.drawStringRotated(bestScoreText , scoreX - ch*4 , GameEngine.screenHeight/2 , 1 | 16 , 1);
		
		if(bestScoreIcons != null)
		{
			// Splits elapsedTime times 1000 into 200-unit steps that cycle through three frames,
			// e.g. 0.65 gives 650, and 650/200 = 3, so 3 % 3 gives frame 0.
			int time = (int)(elapsedTime*1000);
			int frame = (time / 200) % 3;
			Graphics.drawImage(bestScoreIcons[frame] , GameEngine.screenWidth - bestScoreIcons[frame].getWidth(), 0 , 20);						
		}
	}
	
	/**
	 * Fire behaves like the left key and returns to the main menu.
	 */
	public final boolean onFireKey() {
		return onLeftSoftKey();
	}
}
