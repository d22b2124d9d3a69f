package unnamed;

/**
 * One prompt card of [PromptOverlayView]: title, subtitle (the source line), text, when it was
 * shown, how long it stays in ms (0 never expires) and whether it stacks from the bottom.
 */
public final class PromptItem {
    public final String title;
    public final String subtitle;
    public final String text;
    public final long startTime;
    public final long duration;
    public final boolean atBottom;

    public PromptItem(String title, String subtitle, String text, long startTime, long duration, boolean atBottom) {
        this.title = title;
        this.subtitle = subtitle;
        this.text = text;
        this.startTime = startTime;
        this.duration = duration;
        this.atBottom = atBottom;
    }
}
