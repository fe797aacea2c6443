package dormerix.graphics;

import dormerix.core.Application;
import dormerix.core.Log;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Hashtable;
import javax.imageio.ImageIO;

/**
 * Loads the images of the classpath once and keeps them until released.
 * A missing image loads as null. The upright phone draws the level turned:
 * there its art and that of the HUD and the achievement popup is turned a
 * quarter clockwise.
 */
public final class ImageLoader
{
    private static final Hashtable cache = new Hashtable();

    public static Image load(String path)
    {
        boolean turned = Application.screenHeight > Application.screenWidth
                && (path.startsWith("/gameplay/") || path.startsWith("/menu/hud_") || path.equals("/menu/achievement_popup.png"));
        String key = turned ? path + " turned" : path;
        Image image = (Image) cache.get(key);
        if (image != null)
            return image;
        try (InputStream in = ImageLoader.class.getResourceAsStream(path))
        {
            if (in == null)
            {
                Log.write(8, "Missing image " + path);
                return null;
            }
            image = new Image(turned ? turn(ImageIO.read(in)) : ImageIO.read(in));
            cache.put(key, image);
        }
        catch (Exception e)
        {
            Log.write(16, "Image " + path + " loading error: " + e);
        }
        return image;
    }

    private static BufferedImage turn(BufferedImage image)
    {
        BufferedImage turned = new BufferedImage(image.getHeight(), image.getWidth(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                turned.setRGB(image.getHeight() - 1 - y, x, image.getRGB(x, y));
        return turned;
    }

    public static void release(Image image)
    {
        cache.values().remove(image);
    }
}
