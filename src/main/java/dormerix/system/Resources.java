/*
 * Loads the images the menus share into static fields, through ImageLoader's cache by path, so a
 * second call returns the same images. load() must run before any menu draws them. A missing file
 * leaves its field null, and drawing a null image does nothing. None of these paths match the ones
 * ImageLoader turns, so they load upright in both orientations.
 */
package dormerix.system;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

/**
 * The images the menus share.
 */
public final class Resources
{
    /**
     * The "_s" files are the pressed or selected versions.
     */
    public static Image okIcon, okIconPressed, cancelIcon, cancelIconPressed, backIcon, backIconPressed;
    public static Image arrowLeft, arrowLeftPressed, arrowRight, arrowRightPressed;
    public static Image buttonImage, buttonImageSelected;
    public static Image topTile, bottomTile, leftTile, rightTile, titleImage, headerImage, sideFrame, pauseButton;

    public static void load()
    {
        okIcon = ImageLoader.load("/menu/ok.png");
        okIconPressed = ImageLoader.load("/menu/ok_s.png");
        cancelIcon = ImageLoader.load("/menu/cancel.png");
        cancelIconPressed = ImageLoader.load("/menu/cancel_s.png");
        backIcon = ImageLoader.load("/menu/back.png");
        backIconPressed = ImageLoader.load("/menu/back_s.png");
        arrowLeft = ImageLoader.load("/menu/arrow_l.png");
        arrowLeftPressed = ImageLoader.load("/menu/arrow_l_s.png");
        arrowRight = ImageLoader.load("/menu/arrow_r.png");
        arrowRightPressed = ImageLoader.load("/menu/arrow_r_s.png");
        buttonImage = ImageLoader.load("/menu/button.png");
        buttonImageSelected = ImageLoader.load("/menu/button_s.png");
        topTile = ImageLoader.load("/menu/tile_top.png");
        bottomTile = ImageLoader.load("/menu/tile_bottom.png");
        leftTile = ImageLoader.load("/menu/tile_left.png");
        rightTile = ImageLoader.load("/menu/tile_right.png");
        titleImage = ImageLoader.load("/menu/title.png");
        headerImage = ImageLoader.load("/menu/header.png");
        sideFrame = ImageLoader.load("/menu/side_frame.png");
        pauseButton = ImageLoader.load("/menu/pause.png");
    }
}
