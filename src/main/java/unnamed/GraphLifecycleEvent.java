/*
 * Named graph event; two shared constants carry GRAPH_STARTED and GRAPH_STARTING, and others can
 * be built by name.
 */
package unnamed;

public final class GraphLifecycleEvent extends GraphEvent {
  public static final GraphLifecycleEvent STARTED_EVENT = new GraphLifecycleEvent("GRAPH_STARTED");
  public static final GraphLifecycleEvent STARTING_EVENT = new GraphLifecycleEvent("GRAPH_STARTING");

  public GraphLifecycleEvent(String str) {
    super(str);
  }
}
