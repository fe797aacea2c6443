/*
 * Full-screen message screen that stacks lines of text with an image below them, both centred
 * horizontally. The constructor builds the lines with TextRenderer.wrapText from the controller
 * string and the screen width, then loads frameCount images named path plus index plus .png. If
 * any frame is missing, it keeps only a reload of frame 0. render itself only clears
 * redrawPending; the text and icon are drawn in drawContent.
 */
package dormerix.screens;

import java.util.Vector;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Resources;

public class TextBlockScreen extends BackgroundScreen 
{
	private Image[] frames;
	private Image icon;
	private int frameIndex = 0;
	private Vector lines = new Vector();
	
	public TextBlockScreen(String text , String controller , int textDelay , String path , int frameCount)
	{
		super();
		
		active = false;
		showBorder = false;
		
		width=GameEngine.screenWidth; 
		height=GameEngine.screenHeight;

		
		// width must already hold the screen width here, since it is the wrap limit.
		lines = TextRenderer.wrapText(controller, "+", width , 0);
			
		setButtons(Resources.okIcon , Resources.okIconPressed , Resources.cancelIcon , Resources.cancelIconPressed);
		
		// E.g. path "/a/f" with frameCount 3 loads /a/f0.png, /a/f1.png and /a/f2.png.
		frames = new Image[frameCount];
		// An exception ends the loop early; the slots after it stay null and the check below
		// catches them.
		try
		{
			for(int i=0; i<frameCount; i++)
			{
				frames[i] = ImageLoader.load(path + i + ".png");
			}
		}
		catch (Exception e)
		{}
		
		boolean gotAllFrames = true;
		for(int i = 0; i < frameCount; i++)
		{
			if (frames[i] == null)
			{
				gotAllFrames = false;
				break;
			}
		}
		
		// fall back to the first frame only
		if (gotAllFrames == false)
		{
			frames = new Image[1];
			frames[0] = ImageLoader.load(path + 0 + ".png");
		}
		
	}
		
	public final void animate() {}
	
	public void render() 
	{
		redrawPending = false;
	}
	
	public void drawContent()
	{
		if(frames != null)
		{
			// Only frames[0] is used as the icon.
			icon = frames[0];
		}
		int fontH = GameEngine.font.getHeight();
		
		// The block of lines plus icon is centred vertically, e.g. height 320, fontH 20, 5 lines
		// and a 60-pixel icon give (320-100-60)/2 = 80.
		int startY = (height - fontH*lines.size() - ((icon != null) ? icon.getHeight() : 0))/2;

		int y = 0;
		for(int i = 0; i < lines.size(); i++)
		{
			y = startY + i*fontH + 0;
				
			int anchor1 = 1 | 16; 
			
			int x = width>>1;
			
			TextRenderer.drawString((String)lines.elementAt(i) , x , y , anchor1 , 0);
		}
		
		if(icon != null)
		{
			// The icon sits one font height below the last line, so 160+20 = 180 in the example
			// above; with no lines y stays 0 and it lands at fontH.
			Graphics.drawImage(icon, width >> 1 , y+fontH , 1 | 16);
		}
	}	
}
