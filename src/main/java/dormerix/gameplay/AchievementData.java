/*
 * Keeps ten achievement flags and three counters in static state and persists them to the
 * "Achievements" record store. load must run before save will write anything, so defaults never
 * overwrite saved data. unlock sets a flag, shows its popup and grants achievement 9 once flags 0
 * to 8 are all set. Both load and save use the same layout: ten booleans, then coinsCollected,
 * slideDistance and perfectStreak as ints.
 */
package dormerix.gameplay;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class stores and manages the achievements of the game.
 */
public final class AchievementData
{
    /**
     * Indexed 0 to 9, with index 9 reserved for "all others unlocked"; any other id throws
     * ArrayIndexOutOfBoundsException in unlock and isUnlocked.
     */
    private static boolean[] unlocked = new boolean[10];

    public static int coinsCollected = 0;
    public static int slideDistance = 0;
    public static int perfectStreak = 0;

    private static boolean loaded = false;
    
    public static void reset()
    {
        for(int i = 0; i < 10; ++i)
            unlocked[i] = false;

        coinsCollected = 0;
        slideDistance = 0;
        perfectStreak = 0;
    }

    public static void unlock(int achievementId)
    {
        // The guard makes the popup appear only once per achievement and ends the recursion, since
        // the nested unlock(9) call finds nothing more to do.
        if (!unlocked[achievementId])
        {
            unlocked[achievementId] = true;
            AchievementPopup.showAchievement(achievementId);

            boolean allUnlocked = true;

            // check for the all-achievement
            for (int i = 0; i < 9; ++i)
                if (!unlocked[i])
                {
                    allUnlocked = false;
                    break;
                }

            // Recursion goes one level deep at most: inside unlock(9) the flag is already being
            // set, so the check is not reached again for 9.
            if (allUnlocked)
                unlock(9);
        }
    }

    public static boolean isUnlocked(int achievementId)
    {
        return unlocked[achievementId];
    }

    public static void load()
    {
        // get save
        RecordStore r = RecordStore.openRead("Achievements");

        if (r == null)
        {
            System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
            // With no store, loaded is still set so that a later save can create it with the
            // defaults.
            loaded = true;

            return;
        }

        try
        {
            DataInputStream inStream = r.inputStream();

            // read only if there is saved data
            if (inStream != null && inStream.available() > 0)
            {
                // The read order must match save exactly, or every later field is shifted.
                for(int i = 0; i < 10; ++i)
                    unlocked[i] = inStream.readBoolean();

                coinsCollected = inStream.readInt();
                slideDistance = inStream.readInt();
                perfectStreak = inStream.readInt();
            }

            r.close();

            loaded = true;
            
        }
        catch (Exception ex)
        {
            // reset achievements
            reset();
            // A read that fails part way leaves a mix of old and new values, so reset returns
            // everything to defaults before marking as loaded.
            loaded = true;
        }
    }

    public static void save()
    {
        // Blocks saving before load, which would replace stored progress with empty defaults.
        if (!loaded)
        {
            System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }

        RecordStore r = RecordStore.openWrite("Achievements");

        if (r == null)
        {
            return;
        }

        try
        {
            DataOutputStream outStream = r.outputStream();

            // save achievements
            for(int i = 0; i < 10; ++i)
                outStream.writeBoolean(unlocked[i]);

            outStream.writeInt(coinsCollected);
            outStream.writeInt(slideDistance);
            outStream.writeInt(perfectStreak);            
        
            r.close();
        }
        catch (IOException ex)
        {
        }
    }
}
