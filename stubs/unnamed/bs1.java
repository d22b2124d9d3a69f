/* Stand-in for androidx.appcompat.widget.ToolbarWidgetWrapper. */
package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class bs1 {
    public final Toolbar toolbar;
    public Window.Callback windowCallback;
    public boolean titleSet;
    public CharSequence title;
    public int displayOptions;

    public bs1(Toolbar toolbar, boolean style) {
        this.toolbar = toolbar;
    }

    public void setDisplayOptions(int options) {
        this.displayOptions = options;
    }
}
