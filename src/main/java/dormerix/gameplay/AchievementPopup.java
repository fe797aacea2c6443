/*
 * Shows achievement popups one at a time, each for about two seconds. showAchievement either
 * starts a popup at once or queues its id when one is already on screen, and update draws the
 * active popup each frame and moves on to the next queued id when time runs out. A start time of
 * zero is the shared marker for no active popup.
 */
package dormerix.gameplay;

import dormerix.core.Application;
import dormerix.core.TextRenderer;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.system.OptionsScreen;
import java.util.Vector;

public final class AchievementPopup
{
    /**
     * Holds PopupRequest entries for ids that arrived while a popup was active, served oldest
     * first.
     */
    private static Vector popupQueue = new Vector();
    /**
     * Zero means inactive; otherwise this is the time the current popup began.
     */
    private static long popupStartTime = 0;
    private static float popupY;
    private static Image popupIcon = null;
    private static String popupText = new String();

    /**
     * Must run before update can draw, because update measures the icon loaded here.
     */
    public static void start()
    {
        popupStartTime = 0;
        popupIcon = ImageLoader.load("/menu/achievement_popup.png");

        if (Application.screenWidth > Application.screenHeight)
            popupY = 130;
        else
            popupY = 680;
    }

    public static void update()
    {
       if (popupStartTime > 0)
       {
           long time = Application.currentTime() - popupStartTime;
           // Past 2000 ms, the next queued id restarts the clock, or the popup ends; nothing is
           // drawn this frame.
           if (time > 2000)
           {
               if (popupQueue.size() > 0)
               {
                   int id = ((PopupRequest) popupQueue.elementAt(0)).achievementId;
                   popupQueue.removeElementAt(0);
                   displayAchievement(id);
               }
               else
               {
                   // deactivate
                   popupStartTime = 0;
               }
               return;
           }

           float modifier = 0;

           if (time <= 300)
               modifier = ((float)time)/300;            // unroll
           else if (time <= 2500)
               modifier = 1;                    // no animation
           else if (time <= 2800)
               modifier = 1 - (((float)(time-2500))/300);    // rollup
           else if (time <= 3000)
               modifier = 0;                    // no animation

           // Only a modifier of exactly 1 draws, which is elapsed time from 300 to 2000 ms. For
           // example, 150 ms gives 0.5, so nothing is drawn.
           if (modifier == 1)
           {
               if (Application.screenWidth > Application.screenHeight)
                {
                    Graphics.drawImage(popupIcon, Application.screenWidth / 2, Application.screenHeight, 33);
                    TextRenderer.drawString(popupText, Application.screenWidth / 2, Application.screenHeight - (popupIcon.getHeight() / 2), 3, 0);
                }
                else
                {
                    Graphics.drawImage(popupIcon, 0, Application.screenHeight / 2, 6);
                    TextRenderer.drawString(popupText, popupIcon.getWidth()/2, Application.screenHeight / 2, 3, 1);
                }
           }
       }
    }

    public static void showAchievement(int id)
    {
       // A request made while a popup is active is queued rather than replacing the current popup.
       if (popupStartTime > 0)
       {
           PopupRequest request = new PopupRequest();
           request.achievementId = id;
           
           popupQueue.addElement(request);
           return;
       }

       displayAchievement(id);
    }

    private static void displayAchievement(int id)
    {
        popupStartTime = Application.currentTime();
        // An id of 100 or more keeps the previous text.
        if(id < 100)
            popupText = Application.texts.getText(OptionsScreen.language, "TID_ACHI_NAME_" + id);
    }
}
