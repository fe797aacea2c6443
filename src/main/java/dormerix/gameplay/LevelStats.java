/*
 * Per-run score parts and flags that LevelScene resets, updates and reads for results.
 */
package dormerix.gameplay;

public final class LevelStats
{
    public static boolean perfectLevel = false;
    public static int scoreOnes = 0;
    public static int scoreTens = 0;

    public static boolean flightSurvived = false;
}
