/* Stand-in for androidx.appcompat.widget.ToolbarWidgetWrapper. */
package androidx.appcompat.widget;

import android.view.Window;

public class ToolbarWidgetWrapper {
    public final Toolbar toolbar;
    public Window.Callback windowCallback;
    public boolean titleSet;
    public CharSequence title;
    public int displayOptions;

    /**
     * style is ignored, unlike in appcompat.
     */
    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style) {
        this.toolbar = toolbar;
    }

    public void setDisplayOptions(int options) {
        this.displayOptions = options;
    }
}
