/*
 * Tests image anchoring, text wrapping and bundle lookup, the data-folder copy of a data file
 * winning over the shipped one, and recovery from a damaged career save. GameDriver gives each
 * test a fresh temporary data folder, so saved files never carry over.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dormerix.core.GameEngine;
import dormerix.core.TextBundle;
import dormerix.core.TextRenderer;
import dormerix.gameplay.CareerData;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.RecordStore;
import dormerix.system.ResourceLoader;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class EngineTest extends GameDriver
{
    @Test
    public void imagesAreAnchoredAsOnThePhone()
    {
        Image screen = Graphics.createScreen(20, 20);
        BufferedImage dot = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        dot.createGraphics().fillRect(0, 0, 4, 4);
        // Anchor 3 is HCENTER and VCENTER, so the 4x4 dot covers 8 to 11 on both axes, making
        // (8,8) white and (7,7) black.
        Graphics.drawImage(new Image(dot), 10, 10, 3);
        // Anchor 40 is RIGHT and BOTTOM, so the dot covers 16 to 19, making (16,16) white and
        // (15,19) black.
        Graphics.drawImage(new Image(dot), 20, 20, 40);
        BufferedImage pixels = Graphics.pixels(screen);
        assertEquals(0xFFFFFF, pixels.getRGB(8, 8) & 0xFFFFFF);
        assertEquals(0, pixels.getRGB(7, 7) & 0xFFFFFF);
        assertEquals(0xFFFFFF, pixels.getRGB(16, 16) & 0xFFFFFF);
        assertEquals(0, pixels.getRGB(15, 19) & 0xFFFFFF);
        assertNull(ImageLoader.load("/menu/no_such_image.png"));
    }

    @Test
    public void textsBreakAtPlusAndBetweenWords()
    {
        start(320, 240);
        // The width is exactly that of "one two", so "three" starts a new line, and the plus puts
        // "four" on its own.
        Vector lines = TextRenderer.wrapText("one two three+four", "+", TextRenderer.getStringWidth("one two", 0), 0);
        assertEquals(Arrays.asList("one two", "three", "four"), lines);
        TextBundle texts = TextBundle.load("/gameTexts.EEE", 0);
        assertEquals("Deutsch", texts.getText(0, "TID_GER"));
        assertEquals("Beenden", texts.getText(1, "TID_EXIT"));
        // An unknown id comes back unchanged.
        assertEquals("TID_NO_SUCH_TEXT", texts.getText(1, "TID_NO_SUCH_TEXT"));
    }

    @Test
    public void aDataFileInTheDataFolderComesBeforeTheShippedOne() throws Exception
    {
        // The fresh folder holds no copy, so open gives null, and openDefault opens the shipped
        // file, whose first int is 27.
        assertNull(ResourceLoader.open("/level_1.lrs"));
        assertEquals(27, new DataInputStream(ResourceLoader.openDefault()).readInt());
        File copy = new File(RecordStore.folder(), "level_1.lrs");
        copy.getParentFile().mkdirs();
        // These four big-endian bytes read as 3 with readInt.
        Files.write(copy.toPath(), new byte[] { 0, 0, 0, 3 });
        assertEquals(3, new DataInputStream(ResourceLoader.open("/level_1.lrs")).readInt());
    }

    @Test
    public void aDamagedSaveStartsAFreshCareer() throws Exception
    {
        startToMainMenu(320, 240);
        CareerData.setLastUnlockedLevel(4);
        CareerData.saveCareer();
        CareerData.loadCareer();
        assertEquals(4, CareerData.getLastUnlockedLevel());
        File saved = new File(RecordStore.folder(), "UserCareer");
        // Cutting the save to its first 20 bytes must make loadCareer start fresh, at level 0 with
        // no stars.
        Files.write(saved.toPath(), Arrays.copyOf(Files.readAllBytes(saved.toPath()), 20));
        CareerData.loadCareer();
        assertEquals(0, CareerData.getLastUnlockedLevel());
        assertEquals(0, CareerData.levelStars[0]);
    }
}
