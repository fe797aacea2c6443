/*
 * Shares one java.util.Random for the game; init replaces it, and seed makes later nextInt draws
 * repeatable.
 */
package dormerix.core;

import java.util.Random;

public final class Randomizer
{
    private static Random random = new Random();

    public static void init()
    {
        random = new Random();
    }

    public static void seed(int seed)
    {
        random.setSeed(seed);
    }

    public static int nextInt(int bound)
    {
        return random.nextInt(bound);
    }
}
