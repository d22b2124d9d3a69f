/*
 * Holds two shared OwnerValue constants, each built once with its own label.
 */
package unnamed;

public abstract class ChannelSentinels {
    public static final OwnerValue removedTask = new OwnerValue("REMOVED_TASK", 2);
    public static final OwnerValue closedEmpty = new OwnerValue("CLOSED_EMPTY", 2);
}
