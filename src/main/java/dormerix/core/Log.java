/*
 * Prints a message to standard error after its level in brackets.
 */
package dormerix.core;

public final class Log
{
    public static void write(int level, String message)
    {
        System.err.println("[" + level + "] " + message);
    }
}
