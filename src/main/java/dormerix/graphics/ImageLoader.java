package dormerix.graphics;

import dormerix.core.Log;
import java.io.InputStream;
import java.util.Hashtable;
import javax.imageio.ImageIO;

/**
 * Loads the images of the classpath once and keeps them until released.
 * A missing image loads as null.
 */
public final class ImageLoader
{
    private static final Hashtable cache = new Hashtable();

    public static Image load(String path)
    {
        Image image = (Image) cache.get(path);
        if (image != null)
            return image;
        try (InputStream in = ImageLoader.class.getResourceAsStream(path))
        {
            if (in == null)
            {
                Log.write(8, "Missing image " + path);
                return null;
            }
            image = new Image(ImageIO.read(in));
            cache.put(path, image);
        }
        catch (Exception e)
        {
            Log.write(16, "Image " + path + " loading error: " + e);
        }
        return image;
    }

    public static void release(Image image)
    {
        cache.values().remove(image);
    }
}
