/*
 * Screen that offers a no/yes choice under a text panel covering the top half. It adds two buttons
 * with ids 200 and 201, and selectedIndex tracks which one is highlighted, so the highlighted id
 * is always 200 + selectedIndex. OK with index 0 goes back to a new main menu; with index 1, onOk
 * only returns true.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.graphics.Image;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;
import dormerix.ui.Button;
import dormerix.ui.SceneManager;
import dormerix.ui.TextPanel;

public final class FullVersionMenu extends BackgroundScreen
{
    private int selectedIndex;
    /**
     * render draws only this panel.
     */
    private TextPanel header = new TextPanel(false, 0, 0, GameEngine.screenWidth, GameEngine.screenHeight / 2);

    public FullVersionMenu()
    {
        selectedIndex = 0;
        setSoftKeyIcons(Resources.okIcon, Resources.okIconPressed, Resources.backIcon, Resources.backIconPressed);
        header.setText(GameEngine.texts.getText(OptionsScreen.language, "ID_GET_FULL_VERSION_HEADER"));
        // Both buttons are centred horizontally. "No" sits one button height below the middle and
        // "yes" two heights below it, so 40-pixel buttons on a 320-high screen land at y 200 and y
        // 240.
        int noX = GameEngine.screenWidth / 2 - Resources.buttonImage.getWidth() / 2;
        int noY = GameEngine.screenHeight / 2 + Resources.buttonImage.getHeight();
        Button button = new Button(noX, noY, Resources.buttonImage, Resources.buttonImageSelected, Resources.buttonImage, 200);
        button.setText(GameEngine.texts.getText(OptionsScreen.language, "ID_NO"));
        addButton(button);
        int yesX = GameEngine.screenWidth / 2 - Resources.buttonImage.getWidth() / 2;
        int yesY = GameEngine.screenHeight / 2 + 4 * Resources.buttonImage.getHeight() / 2;
        Button yesButton = new Button(yesX, yesY, Resources.buttonImage, Resources.buttonImageSelected, Resources.buttonImage, 201);
        yesButton.setText(GameEngine.texts.getText(OptionsScreen.language, "ID_YES"));
        addButton(yesButton);
        selectedIndex = 0;
        getButton(200).setSelected(true);
    }

    public final void resetLayout()
    {
        int savedM = width;
        contentY = 0;
        contentHeight = height;
    }

    public final void render()
    {
        header.draw();
    }

    public final boolean onBack()
    {
        SceneManager.setScreen(new MainMenuScreen());
        return true;
    }

    public final boolean onOk()
    {
        if(selectedIndex == 0)
            onBack();
        return true;
    }

    public final boolean selectNextOption()
    {
        // With only two options, 1 - index flips between 0 and 1, so next and previous act the
        // same. The highlight then moves to button 200 + index.
        selectedIndex = 1 - selectedIndex;
        deselectAllButtons();
        getButton(200 + selectedIndex).setSelected(true);
        return true;
    }

    public final boolean selectPreviousOption()
    {
        selectedIndex = 1 - selectedIndex;
        deselectAllButtons();
        getButton(200 + selectedIndex).setSelected(true);
        return true;
    }

    public final boolean onFire()
    {
        return onOk();
    }

    public final boolean handleKey(int keyCode, boolean released)
    {
        // On release, highlights are cleared before the superclass sees the key. If the superclass
        // handles it, selectedIndex is read back from whichever button is now selected, and it is
        // left unchanged if neither is.
        if(released)
            deselectAllButtons();
        if(super.handleKey(keyCode, released))
        {
            if(getButton(200).isSelected())
                selectedIndex = 0;
            else
            if(getButton(201).isSelected())
                selectedIndex = 1;
            return true;
        }
        if(!released)
        {
            clearPressed();
            // A press carrying a button id clears the pressed state and confirms through onOk,
            // which acts on selectedIndex rather than on the id that was pressed.
            if(keyCode >= 200 && keyCode <= 201)
                return onOk();
        }
        return false;
    }
}
