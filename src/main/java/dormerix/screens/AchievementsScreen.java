/*
 * Shows one of ten achievements at a time. For the current index it draws a lit or unlit icon,
 * depending on AchievementData.isUnlocked, along with an "n / 10" counter, the name and a
 * description panel. Left and right arrow controls step through the list and wrap around at either
 * end. The constructor places the arrows and the text panel from the screen and icon sizes, then
 * refreshText fills the cached strings that drawContent reads every frame. onRightSoftKey frees
 * the icons, and loadResources reloads them when the array is null.
 */
package dormerix.screens;

import java.util.Vector;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.gameplay.AchievementData;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Resources;
import dormerix.system.OptionsScreen;
import dormerix.ui.ArrowButton;
import dormerix.ui.Control;
import dormerix.ui.TextPanel;

public final class AchievementsScreen extends BackgroundScreen
{
	/**
	 * Static, so every instance shares the shown entry, although the constructor resets it to 0;
	 * showNext and showPrevious keep it in 0..9.
	 */
	private static int achievementIndex = 0;
	
    /**
     * Holds the name split in two when it is too wide for a small screen; null means nameText is
     * drawn on one line.
     */
    private Vector descriptionLines = null;
    
    private TextPanel textBox;
    
    private String progressText;
    private String nameText;
    
	/**
	 * Used as the vertical top of the description panel, just below the icon; textY is the bottom,
	 * so the panel height is textY - textX.
	 */
	private int textX = 0;
	private int textY = 0;
	private int textWidth = 0;

	private Image[] icons = null;

	/**
	 * Loads the icons only when onRightSoftKey has freed them, so a live screen does not load them
	 * twice.
	 */
	public final void loadResources()
	{
		super.loadResources();
		if(icons == null)
		{
			icons = new Image[2];
			
			icons[0] = ImageLoader.load("/menu/achi_ico.png");
			icons[1] = ImageLoader.load("/menu/achi_ico_n.png");
		}
	}
	
    public AchievementsScreen() 
    {
    	achievementIndex = 0;
		active = true;
		showBorder = false;
		
		//Back
        GameEngine.texts.getText(OptionsScreen.language, "TID_ACHIEVEMENTS");
        setButtons(null , null , Resources.backIcon , Resources.backIconPressed);
        
		icons = new Image[2];
		
		icons[0] = ImageLoader.load("/menu/achi_ico.png");
		icons[1] = ImageLoader.load("/menu/achi_ico_n.png");
        
		int offset = GameEngine.screenWidth;
		icons[0].getWidth();
		
		// Places the icon so its bottom edge touches the vertical centre line, e.g. a 240-high
		// screen with a 64-high icon gives pY = 120 - 64 = 56.
		int pY = GameEngine.screenHeight/2 - icons[0].getHeight();
		// arrows are centred vertically on the icon
		int arrowY = pY + icons[0].getHeight()/2 - Resources.arrowLeft.getHeight()/2;
		
        //Previous
        int x = 0;
		// Centres the left arrow in the gap left of the icon; with width 240, icon 64 and arrow 16
		// the gap is 88 wide, so x = 44 - 8 = 36, clamped to 0 when there is no room.
		x = (GameEngine.screenWidth/2 - icons[0].getWidth()/2 ) / 2 - Resources.arrowLeft.getWidth()/2;

		if(x < 0)
			x = 0;
		
		int pX = x;
        
        //Next
        x = GameEngine.screenWidth/2 + icons[0].getWidth() /2 +
        		(GameEngine.screenWidth - (GameEngine.screenWidth/2 + icons[0].getWidth() /2)) / 2 - Resources.arrowLeft.getWidth()/2;
        
        // The right arrow is centred the same way in the gap after the icon, with the same numbers
        // giving 152 + 44 - 8 = 188; the clamp keeps its right edge on screen.
        if(x > GameEngine.screenWidth - Resources.arrowLeft.getWidth())
        	x = GameEngine.screenWidth - Resources.arrowLeft.getWidth();
        
        // The ids 101 and 100 are the codes that onKey, pressNext and pressPrevious look for.
        ArrowButton b1;
        
        //Next
        (b1 = new ArrowButton(x , arrowY , 
        		Resources.arrowRight , Resources.arrowRightPressed , 101)).setListener(this);
        b1.setDirection(1f);
        addControl(b1);
        
        //Previous
        (b1 = new ArrowButton(pX , arrowY , 
        		Resources.arrowLeft , Resources.arrowLeftPressed , 100)).setListener(this);
        b1.setDirection(-1f);
        addControl(b1);
        
        // The panel runs from the icon's bottom down to above the ok icon's height, less a quarter
        // of a font height.
        textX = pY + icons[0].getHeight();
        textY = GameEngine.screenHeight - 
        		Resources.okIcon.getHeight()
        		- GameEngine.getFont(0).getHeight()/4;
        
        // On screens 128 wide or less the panel grows by half a font height at each end.
        if(GameEngine.screenWidth <= 128) {
        	textX = textX - GameEngine.getFont(0).getHeight() / 2;
        	textY = textY + GameEngine.getFont(0).getHeight() / 2;
        }
        
        textWidth = GameEngine.screenWidth;
        // Because textWidth equals the screen width, the left edge works out to 0.
        textBox = new TextPanel(false, (GameEngine.screenWidth - textWidth)/2, textX,
        		textWidth, textY - textX);
        
        refreshText();
    }

    /**
     * Rebuilds the counter, name and description from text ids suffixed with the index; index 3
     * reads TID_ACHI_NAME_3 and shows "4 / 10".
     */
    private void refreshText()
    {
    	progressText = GameEngine.font.convert( (achievementIndex + 1) + " / 10");
        nameText = GameEngine.texts.getText(OptionsScreen.language, "TID_ACHI_NAME_" + achievementIndex);
        textBox.setText(GameEngine.texts.getText(OptionsScreen.language, "TID_ACHI_TEXT_" + achievementIndex));
        
        // Cleared first so that a split made for an earlier entry is not drawn with the new name.
        descriptionLines = null;
        
        // on small screens a name that does not fit is split into two lines
        if (GameEngine.screenWidth <= 128 && TextRenderer.getStringWidth(nameText, 0) >= GameEngine.screenWidth)
        {
        	// Splits on the font-converted "+" character; drawContent reads only elements 0 and 1
        	// of the result.
        	descriptionLines = 
        		TextRenderer.splitText(nameText, GameEngine.font.convert("+"));
        }
    }
    
    public final void initLayout()
    {
    }
    
    public final void drawContent()
    {
    	// Uses the same pY as the constructor, so the arrows and the panel line up with the icon.
    	int pX = GameEngine.screenWidth/2 - icons[0].getWidth()/2;
    	int pY = GameEngine.screenHeight/2 - icons[0].getHeight(); 
    	
    	boolean achievement = AchievementData.isUnlocked(achievementIndex);
    	
    	if(achievement)
    	{
    		Graphics.drawImage(icons[0], pX , pY , 20);
    	}
    	else 
    	{
    		Graphics.drawImage(icons[1], pX , pY , 20);    		
    	}
    	  	
        // The counter sits one and three quarter font heights above the name line, which is itself
        // half a font height above the icon top.
        TextRenderer.drawString(progressText, GameEngine.screenWidth >> 1, pY - GameEngine.getFont(0).getHeight()/2 - GameEngine.getFont(0).getHeight() - GameEngine.getFont(0).getHeight()/4, 33, 0);
        
        if(descriptionLines == null) 
        {
        	TextRenderer.drawString(nameText, GameEngine.screenWidth >> 1, pY - GameEngine.getFont(0).getHeight()/2, 33, 0);
        }
        else
        {
        	// When split, the first line takes the single-line position and the second is drawn
        	// one font height lower.
        	if(descriptionLines.elementAt(0) != null)
        	{
        		TextRenderer.drawString((String)descriptionLines.elementAt(0), GameEngine.screenWidth >> 1, pY - GameEngine.getFont(0).getHeight()/2, 33, 0);
        	}
        	
        	if(descriptionLines.elementAt(1) != null)
        	{
        		TextRenderer.drawString((String)descriptionLines.elementAt(1), GameEngine.screenWidth >> 1, pY + GameEngine.getFont(0).getHeight()/2, 33, 0);
        	}
        }
        
        textBox.draw();
    }

    /**
     * Releases both icons whether or not the screen closes; the screen closes only when a
     * returnScreen is set.
     */
    public final boolean onRightSoftKey() 
    {
    	for(int i = 0 ; i < 2 ; i++)
    	{
    		ImageLoader.release(icons[i]);
    		icons[i] = null;
    	}
    	icons = null;
    	
		if(returnScreen != null)
		{
			closed = true;		
			return true;
		}
		return false;
    }

    public final boolean onLeftSoftKey() 
    {
		return false;
    }

    /**
     * Only marks the left arrow as pressed; the page itself changes in onKey on code 100.
     */
    public final boolean pressPrevious() 
    {
		Control animation;
		
		if((animation = findControl(100)) != null)
		{
			animation.setPressed(true);	
			return true;
		}
		return false;
    }

    public final boolean pressNext() 
    {
		Control animation;
		
		if((animation = findControl(101)) != null)
		{
			animation.setPressed(true);	
			return true;
		}
		return false;
    }

    /**
     * The base class sees the key first. Only a non-instant event clears the pressed states and,
     * for ids 100 or 101, moves the page.
     */
    public final boolean onKey(int code , boolean instant) 
    {
    	boolean result = super.onKey(code, instant);
		if (result)
			return true;
    	
		if (instant == false)
		{
			clearPressed();
			
			if (code == 100) // previous arrow
			{
				showPrevious();	
				return true;
			}
			if (code == 101) // next arrow
			{
				showNext();
				return true;
			}
		}
		
		return false;
 	}
    
    /**
     * Wraps from 9 back to 0, matching the "/ 10" counter and the text ids 0..9.
     */
    public final boolean showNext() 
    {
        achievementIndex++;
        
        if(achievementIndex >= 10)
        {
        	achievementIndex = 0;
        }
        
        refreshText();
        
        return true;
    }
    
    /**
     * Wraps from 0 round to 9.
     */
    public final boolean showPrevious() 
    {
        achievementIndex--;
        
        if(achievementIndex < 0)
        {
        	achievementIndex = 9;
        }
        
        refreshText();
        
        return true;
    }
	public final boolean onFireKey() {
		return false;
	}
}
