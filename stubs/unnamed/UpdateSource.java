/* Stand-in for the bundled library source of updates that ServiceStartContinuation collects. */
package unnamed;

public class UpdateSource {
    public Object updates;
}
