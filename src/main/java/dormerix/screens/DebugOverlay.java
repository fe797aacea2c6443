/*
 * Handles debug key codes and overlays through static state. handleKey builds a three-digit number
 * from digit keys, with '*' resetting it, and acts on it at '#'. Code 100 unlocks all levels, 200
 * to 225 unlock the achievement at the code minus 200, 998 toggles a memory bar and 999 toggles an
 * FPS readout. renderDebug draws whichever overlays are switched on.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.gameplay.AchievementData;
import dormerix.gameplay.CareerData;
import dormerix.graphics.Graphics;

public final class DebugOverlay {
	private static int cheatCode;
	private static int cheatDigitIndex = 0;
	
	private static boolean showFps = false;
	private static boolean showMemory = false;	
	
	// a code is entered as '*', three digits and '#'
	public static void handleKey(int keyCode) {		
		switch (keyCode) {
		case '*':
			cheatCode = 0;
			cheatDigitIndex = 0;
			return;
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':			
			int digit = keyCode-'0';
			// A fourth digit starts a new code, so typing 1234 leaves 400.
			if (cheatDigitIndex == 3) {
				// reset
				cheatCode = 0;
				cheatDigitIndex = 0;
			}									
			
			if (cheatDigitIndex == 0) {
				cheatCode += digit*100;
			}
			if (cheatDigitIndex == 1) {
				cheatCode += digit*10;				
			}
			if (cheatDigitIndex == 2) {
				cheatCode += digit;
			}			
			cheatDigitIndex++;			
			break;		
		case '#':			
			// The code is not reset here, so pressing '#' again repeats the action; missing places
			// stay zero, e.g. '*' 1 '#' gives 100.
			int code = cheatCode;
			if (code == 100) {
				CareerData.unlockAllLevels();				
			}
			else if (code == 101) {
				// DO NOTHING
			}
			else if (code == 103) {
				// DO NOTHING				
			}
			else if (code == 104) {
				// DO NOTHING				
			}
			else if (code >= 200 && code <= 225) {
				AchievementData.unlock(code-200);				
			}
			else if (code == 998) {
				showMemory = !showMemory;				
			}
			else if (code == 999) {
				showFps = !showFps;
			}
			break;
		}
	}
	
	public static void renderDebug() {
		if (showFps) {
			Graphics.setColor(0xFF7070);			
			TextRenderer.drawString(GameEngine.font.convert("FPS: " + GameEngine.fps), 
					0, 
					GameEngine.screenHeight, 36, 0);
		}
		if (showMemory) {
			// Gives the used share of the current heap from free and total kilobytes; 300 free of
			// 1000 gives 0.7, so the red part covers 70% of the bar.
			float memRatio = 1.0f - ((float) (Runtime.getRuntime().freeMemory()/1024) / (Runtime.getRuntime().totalMemory()/1024)); 
			int mwidth = (int) ((GameEngine.screenWidth) * memRatio);

			Graphics.setColor(0x40F040);
			Graphics.fillRect(0, 0, GameEngine.screenWidth, 8);
			Graphics.setColor(0xFF4040);
			Graphics.fillRect(0, 0, mwidth, 8);
		}		
	}	
}
