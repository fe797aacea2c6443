/*
 * Reads a tab-separated text file from the classpath into a table from key to row, then looks
 * texts up by language column. A missing file, key or column is logged, and the key is returned
 * instead of the text.
 */
package dormerix.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * The game's texts in every language: one line a key, the key and then the
 * text of each language, separated by tabs.
 */
public final class TextBundle
{
    private final Hashtable texts = new Hashtable();

    public static TextBundle load(String path, int language)
    {
        TextBundle bundle = new TextBundle();
        InputStream in = TextBundle.class.getResourceAsStream(path);
        if (in == null)
        {
            Log.write(16, "Missing texts " + path);
            return bundle;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (line.length() == 0 || line.charAt(0) == '#')
                    continue;
                String[] columns = line.split("\t");
                // The whole row is kept, with the key in column 0, so language n is column n + 1;
                // a later line with the same key replaces the earlier.
                bundle.texts.put(columns[0], columns);
            }
        }
        catch (Exception e)
        {
            Log.write(16, "Texts " + path + " loading error: " + e);
        }
        return bundle;
    }

    public String getText(int language, String key)
    {
        String[] columns = (String[]) texts.get(key);
        // A row "KEY", "A", "B" has length 3: language 1 gives "B", while language 2 fails 3 >= 3
        // and returns the key.
        if (columns == null || language + 1 >= columns.length)
        {
            Log.write(8, "Missing text " + key);
            return key;
        }
        return columns[language + 1];
    }
}
