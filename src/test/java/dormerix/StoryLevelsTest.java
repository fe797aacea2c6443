package dormerix;

import static org.junit.Assert.assertEquals;

import dormerix.core.Application;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.screens.GameHud;
import dormerix.screens.LevelLoadingScreen;
import dormerix.screens.LevelResult;
import dormerix.ui.Screen;
import org.junit.Test;

/** Every story level can be finished, with gold, by a player who jumps and slides in time. */
public class StoryLevelsTest extends GameDriver
{
    @Test
    public void everyStoryLevelCanBeFinishedWithGold()
    {
        startToMainMenu(320, 240);
        StringBuffer failed = new StringBuffer();
        for (int level = 0; level < 18; level++)
        {
            LevelScene.mode = 0;
            LevelScene.levelIndex = level / 6;
            LevelScene.subLevel = level % 6;
            Screen.setScene(new LevelLoadingScreen());
            LevelBot bot = null;
            for (int frame = 0; frame < 20000 && !(current() instanceof LevelResult); frame++)
            {
                if (current() instanceof GameHud)
                {
                    if (bot == null)
                        bot = new LevelBot();
                    bot.play();
                }
                else if (bot != null)
                    key(Application.leftSoftKey);
                frames(1);
            }
            int stars = CareerData.levelStars[level];
            if (stars != 3)
                failed.append(level + 1).append(' ');
        }
        assertEquals("", failed.toString());
    }
}
