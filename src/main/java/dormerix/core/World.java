package dormerix.core;

/**
 * A physics world the gameplay classes can be attached to. This game runs
 * without one: the references stay null.
 */
public final class World
{
}
