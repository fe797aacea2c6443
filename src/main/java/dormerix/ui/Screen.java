/*
 * Keeps the single current screen in a static field and gives each screen chains of hooks for
 * showing, layout, keys and the back action. setScene installs a screen and calls its layout,
 * resource and show hooks in that order. onEvent sends key events through onKeyEvent, which treats
 * the soft keys and FIRE apart and hands other keys down the chain to onItemAction. The back chain
 * only sets closed when a return screen exists; acting on closed is left to the caller.
 */
package dormerix.ui;

import dormerix.core.Application;
import dormerix.core.InputEvent;

/**
 * The base of every screen; it also keeps the current screen. A screen that
 * sets closed while it is current gives way to its return screen.
 *
 * The hooks below carry several names: each name passes on to the next by
 * default, so that a screen may override whichever one it knows.
 */
public class Screen
{
    /**
     * Shared by every screen; each setScene call simply replaces it.
     */
    private static Screen current = null;
    /**
     * A single Transition is shared by all screens; nothing here calls begin on it.
     */
    private static final Transition transition = new Transition();

    /**
     * Set by canGoBack and cleared again by setScene.
     */
    public boolean closed = false;
    public Screen returnScreen = null;
    public boolean opaque = true;
    /**
     * Grows by each update call and is never reset here.
     */
    protected float elapsedTime = 0.0F;

    /** Makes a screen current (null: none). */
    public static void setScene(Screen screen)
    {
        // The screen being replaced gets no call; the new one is cleared, laid out through init,
        // loaded through loadImages and reset through onShow, in that order.
        current = screen;
        if (screen != null)
        {
            screen.closed = false;
            screen.init();
            screen.loadImages();
            screen.onShow();
        }
    }

    /**
     * Every one of these names does what setScene does; pushScene keeps no stack.
     */
    public static void setScreen(Screen screen) { setScene(screen); }
    public static void pushScene(Screen screen) { setScene(screen); }
    public static void show(Screen screen) { setScene(screen); }
    public static void showScreen(Screen screen) { setScene(screen); }
    public static void queueScreen(Screen screen) { setScene(screen); }
    public static void replaceScreen(Screen screen) { setScene(screen); }
    public static void setCurrent(Screen screen) { setScene(screen); }
    public static void setActive(Screen screen) { setScene(screen); }
    public static void setOverlay(Screen screen) { setScene(screen); }
    public static void showScene(Screen screen) { setScene(screen); }

    public static Screen currentScene()
    {
        return current;
    }

    public static Screen getCurrent() { return currentScene(); }
    public static Screen getCurrentScreen() { return currentScene(); }
    public static Screen getActive() { return currentScene(); }
    public static Screen getQueuedScreen() { return currentScene(); }

    public static Transition transitions()
    {
        return transition;
    }

    public void setReturnScreen(Screen screen)
    {
        returnScreen = screen;
    }

    public Screen getReturnScreen()
    {
        return returnScreen;
    }

    public void setPrevious(Screen screen) { setReturnScreen(screen); }
    public Screen getPrevious() { return getReturnScreen(); }
    public void setParent(Screen screen) { setReturnScreen(screen); }
    public Screen getParent() { return getReturnScreen(); }
    public void setHud(Screen screen) { setReturnScreen(screen); }
    public Screen getHud() { return getReturnScreen(); }

    /** Forgets a screen as the one to return to. */
    public void remove(Screen screen)
    {
        // Clears the link only when it points at the given screen; any other screen leaves it in
        // place.
        if (returnScreen == screen)
            returnScreen = null;
    }

    // showing
    public void onShow() { reset(); }
    /**
     * Because onShow leads to resetSelection, a MenuScreen starts at row 0 each time it is shown.
     */
    public void reset() { resetSelection(); }
    public void resetSelection() {}
    public void loadImages() { loadResources(); }
    public void loadResources() {}

    // layout
    public void init() { initLayout(); }
    /**
     * The layout chain ends in layout, so a subclass may override any link of it.
     */
    public void initLayout() { resetLayout(); }
    public void resetLayout() { initialize(); }
    public void initialize() { updateLayout(); }
    public void updateLayout() { layout(); }
    public void layout() {}

    public void update(float deltaTime)
    {
        elapsedTime += deltaTime;
    }

    public void render() {}

    // left soft key
    public boolean onOk() { return onLeftSoftKey(); }
    public boolean onLeftSoftKey() { return onPrimaryAction(); }
    public boolean onPrimaryAction() { return activate(); }
    public boolean activate() { return onSelect(); }
    public boolean onSelect() { return false; }
    public boolean handleSelect() { return onOk(); }

    // right soft key
    public boolean onBack() { return onRightSoftKey(); }
    /**
     * Back chain: onBack to onRightSoftKey, onSecondaryAction, goBack and finally canGoBack.
     */
    public boolean onRightSoftKey() { return onSecondaryAction(); }
    public boolean onSecondaryAction() { return goBack(); }
    public boolean goBack() { return canGoBack(); }

    public boolean canGoBack()
    {
        // Without a return screen the key is left unhandled and closed stays false.
        if (returnScreen == null)
            return false;
        closed = true;
        return true;
    }

    // fire
    public boolean onFire() { return onFireKey(); }
    /**
     * FIRE ends in activate and therefore reaches onSelect, the same as the left soft key.
     */
    public boolean onFireKey() { return onConfirm(); }
    public boolean onConfirm() { return confirm(); }
    public boolean confirm() { return activate(); }

    // arrows
    public boolean selectNext() { return selectNextOption(); }
    public boolean selectNextOption() { return false; }
    public boolean selectPrevious() { return selectPreviousOption(); }
    public boolean selectPreviousOption() { return false; }
    /**
     * LEFT presses lead to pressPrevious and RIGHT presses to pressNext, both handling nothing by
     * default.
     */
    public boolean previousPage() { return selectPrevButton(); }
    public boolean selectPrevButton() { return pressPrevious(); }
    public boolean pressPrevious() { return false; }
    public boolean nextPage() { return selectNextButton(); }
    public boolean selectNextButton() { return pressNext(); }
    public boolean pressNext() { return false; }
    public boolean showPrevious() { return false; }
    public boolean showNext() { return false; }

    /**
     * SceneManager overrides these three to keep the pressed state of soft keys and controls.
     */
    public boolean pressLeftSoftKey() { return true; }
    public boolean pressRightSoftKey() { return true; }
    public void clearPressed() {}

    // events and keys
    public boolean onEvent(InputEvent event)
    {
        return event.pointer ? onPointerEvent(event) : onKeyEvent(event);
    }

    /**
     * Soft keys and FIRE act when released; the other keys go through
     * handleKey.
     */
    public boolean onKeyEvent(InputEvent event)
    {
        // Any release clears the pressed state before it is dispatched, so held icons and controls
        // drop even if the release belongs to another key.
        if (!event.pressed)
            clearPressed();
        // A press only marks the soft key as held; the release runs the action.
        if (event.keyCode == Application.leftSoftKey)
            return event.pressed ? pressLeftSoftKey() : onOk();
        if (event.keyCode == Application.rightSoftKey)
            return event.pressed ? pressRightSoftKey() : onBack();
        // A FIRE press is consumed without acting; the release calls onFire.
        if (event.keyCode == Application.FIRE)
            return event.pressed || onFire();
        // Other keys go through handleKey, onKey and handleButton to onItemAction.
        return handleKey(event.keyCode, event.pressed);
    }

    public boolean onPointerEvent(InputEvent event) { return false; }
    public boolean handleKey(int keyCode, boolean pressed) { return onKey(keyCode, pressed); }
    public boolean onKey(int keyCode, boolean pressed) { return handleButton(keyCode, pressed); }
    public boolean handleButton(int keyCode, boolean pressed) { return onItemAction(keyCode, pressed); }

    /** What a key does unless a screen says otherwise: UP and DOWN select, LEFT and RIGHT turn pages. */
    public boolean onItemAction(int keyCode, boolean pressed)
    {
        // UP and DOWN act only on press; their releases fall through and return false.
        if (keyCode == Application.UP && pressed)
            return selectPrevious();
        if (keyCode == Application.DOWN && pressed)
            return selectNext();
        if (keyCode == Application.LEFT)
            return pressed ? previousPage() : showPrevious();
        if (keyCode == Application.RIGHT)
            return pressed ? nextPage() : showNext();
        return false;
    }
}
