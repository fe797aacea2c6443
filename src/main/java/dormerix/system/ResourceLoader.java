package dormerix.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a data file: open() looks for a copy in the data folder, and
 * openDefault() then opens the one the game ships with.
 */
public final class ResourceLoader
{
    private static String requested = null;

    public static InputStream open(String path)
    {
        requested = path;
        File file = new File(RecordStore.folder(), path);
        try
        {
            return file.isFile() ? new FileInputStream(file) : null;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public static InputStream openDefault()
    {
        return requested == null ? null : ResourceLoader.class.getResourceAsStream(requested);
    }
}
