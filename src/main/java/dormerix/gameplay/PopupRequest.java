package dormerix.gameplay;

/**
 * An achievement popup waiting for the one on screen to end.
 */
public final class PopupRequest
{
    public int achievementId;
}
