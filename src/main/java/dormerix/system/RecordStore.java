package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A saved record: a file of its own in the data folder, given by the system
 * property dormerix.data (default ~/.dormerix).
 */
public final class RecordStore
{
    private final File file;
    private DataInputStream input;
    private ByteArrayOutputStream output;

    private RecordStore(String name)
    {
        file = new File(folder(), name);
    }

    public static File folder()
    {
        return new File(System.getProperty("dormerix.data", System.getProperty("user.home") + File.separator + ".dormerix"));
    }

    /** The store to read, or null when nothing was saved under that name. */
    public static RecordStore openRead(String name)
    {
        RecordStore store = new RecordStore(name);
        if (!store.file.isFile())
            return null;
        try
        {
            store.input = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(store.file.toPath())));
        }
        catch (IOException e)
        {
            return null;
        }
        return store;
    }

    public static RecordStore openWrite(String name)
    {
        RecordStore store = new RecordStore(name);
        store.output = new ByteArrayOutputStream();
        return store;
    }

    public DataInputStream inputStream()
    {
        return input;
    }

    public DataOutputStream outputStream()
    {
        return new DataOutputStream(output);
    }

    /** Closes the store; a store opened to write is saved now. */
    public void close() throws IOException
    {
        if (output == null)
            return;
        file.getParentFile().mkdirs();
        File written = new File(file.getPath() + ".new");
        Files.write(written.toPath(), output.toByteArray());
        Files.move(written.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
