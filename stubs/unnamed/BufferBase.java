/* Stand-in for the bundled library buffer base class whose clear ObjectBuffer overrides. */
package unnamed;

public abstract class BufferBase {
    public abstract void clear();
}
