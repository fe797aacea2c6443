package dormerix.gameplay;

/**
 * The part of a frame the body fills, as fractions of the frame.
 */
public final class UvRect
{
    public float uvLeft;
    public float uvTop;
    public float uvRight;
    public float uvBottom;

    public final void setUvRect(float left, float top, float right, float bottom)
    {
        uvLeft = left;
        uvTop = top;
        uvRight = right;
        uvBottom = bottom;
    }
}
