package dormerix;

import static org.junit.Assert.assertEquals;

import dormerix.gameplay.CareerData;
import dormerix.screens.LevelResult;
import org.junit.Test;

/** Every story level can be finished, with gold, by a player who jumps and slides in time. */
public class StoryLevelsTest extends GameDriver
{
    @Test
    public void everyStoryLevelCanBeFinishedWithGold()
    {
        startToMainMenu(320, 240);
        StringBuffer failed = new StringBuffer();
        // Collects the failing levels, numbered from 1, so one run reports all of them, not just
        // the first.
        for (int level = 0; level < 18; level++)
        {
            loadLevel(0, level);
            autoplay(LevelResult.class);
            if (CareerData.levelStars[level] != 3)
                failed.append(level + 1).append(' ');
        }
        assertEquals("", failed.toString());
    }
}
