/*
 * Holds the player's career progress as static state: last unlocked level, stars for 100 level
 * slots, rank, points, ten upgrade levels and four tutorial flags. loadCareer resets everything to
 * defaults, marks the data as loaded and then overwrites it from the "UserCareer" record store if
 * the store has data. saveCareer writes the same fields in the same order: one int, 100 star ints,
 * rank, points, ten upgrade ints, then four booleans. saveCareer does nothing until loadCareer has
 * run once.
 */
package dormerix.gameplay;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class manages the career of the player:
 * the level progression, the rank, the upgrades and
 * the tutorial flags.
 */
public final class CareerData
{
    private static String playerName = new String("");
    private static int lastUnlockedLevel = 0;
    public static int[] levelStars = new int[100];

    private static int rank = 0;
    public static int points = 0;

    /**
     * Stays null until resetCareer allocates it; loadCareer fills this existing array, so it
     * depends on the reset done first.
     */
    private static int[] upgradeLevels;

    /**
     * Set by loadCareer even when no store exists, so that the first save can create one.
     */
    private static boolean loaded = false;

    public static boolean showSurvivalTutorial = true;
    public static boolean showJumpTutorial = true;
    public static boolean showSlideTutorial = true;

    public static boolean showDoubleJumpTutorial = true;

    /**
     * Resets the career data
     */
    public static void resetCareer()
    {
        lastUnlockedLevel = 0;

        levelStars = new int[100];
        for(int i = 0; i < 100; ++i)
            levelStars[i] = 0;


        rank = 0;
        points = 0;

        upgradeLevels = new int[10];
        for(int i = 0; i < 10; ++i)
            upgradeLevels[i] = 0;

        showSurvivalTutorial = true;
        showJumpTutorial = true;
        showSlideTutorial = true;

        showDoubleJumpTutorial = true;
    }

    /**
     * Loads the career data from the record store
     */
    public static void loadCareer()
    {
        // Resetting first means a missing store or an empty stream leaves clean defaults, and it
        // allocates upgradeLevels for the read loop below.
        resetCareer();
        loaded = true;

        DataInputStream inStream;
        RecordStore r = RecordStore.openRead("UserCareer");

        if (r == null)
        {
            return;
        }

        try
        {
            inStream = r.inputStream();

            // read only if there is saved data
            if (inStream != null && inStream.available() > 0)
            {
                // Fields are read in the exact order saveCareer writes them; adding a field means
                // changing both methods in step.
                lastUnlockedLevel = inStream.readInt();

                levelStars = new int[100];
                for(int i = 0; i < 100; ++i)
                    levelStars[i] = inStream.readInt();

                rank = inStream.readInt();
                points = inStream.readInt();

                for(int i = 0; i < 10; ++i)
                    upgradeLevels[i] = inStream.readInt();

                showSurvivalTutorial = inStream.readBoolean();
                showJumpTutorial = inStream.readBoolean();
                showSlideTutorial = inStream.readBoolean();

                showDoubleJumpTutorial = inStream.readBoolean();
            }

            r.close();
        }

        catch (Exception ex)
        {
            // reset career
            resetCareer();
        }
    }

    /**
     * Saves the current career data in the record store
     */
    public static void saveCareer()
    {
        if (!loaded)
            return;

        // Guards the star loop below against an array that was never created.
        if (levelStars == null)
            return;

        RecordStore r = RecordStore.openWrite("UserCareer");

        if (r == null)
        {
            return;
        }

        try
        {
            DataOutputStream outStream;
            outStream = r.outputStream();

            outStream.writeInt(lastUnlockedLevel);

            for(int i = 0; i < 100; ++i)
                outStream.writeInt(levelStars[i]);

            outStream.writeInt(rank);
            outStream.writeInt(points);

            for(int i = 0; i < 10; ++i)
                outStream.writeInt(upgradeLevels[i]);

            outStream.writeBoolean(showSurvivalTutorial);
            outStream.writeBoolean(showJumpTutorial);
            outStream.writeBoolean(showSlideTutorial);

            outStream.writeBoolean(showDoubleJumpTutorial);

            r.close();
        }
        catch (IOException ex)
        {

        }
    }


    /**
     * Sets the index of the last unlocked level
     */
    public static void setLastUnlockedLevel(int level)
    {
        lastUnlockedLevel = level;
    }

    /**
     * Returns the index of the last unlocked level
     */
    public static int getLastUnlockedLevel()
    {
        return lastUnlockedLevel;
    }

    public static void unlockAllLevels()
    {
        int i;

        // Marks level 17 as the last unlocked and gives three stars to each of the 17 slots from
        // 16 down to 0.
        lastUnlockedLevel = 17;

        i = 17;
        // The decrement comes before the write, so the slots written are 16 to 0 and slot 17 is
        // left unchanged.
        do
        {
            --i;
            levelStars[i] = 3;
        }
        while (i > 0);
    }
}
