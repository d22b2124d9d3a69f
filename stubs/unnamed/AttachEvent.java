/* Stand-in for a bundled library's attach event. */
package unnamed;

public final class AttachEvent {
    public final Attachment attachment;

    public AttachEvent(Attachment attachment) {
        this.attachment = attachment;
    }
}
