/*
 * Wraps a Context so that requests for the input-method service always return one chosen
 * InputMethodManager, and display contexts made from it keep that same manager.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodContextWrapper extends ContextWrapper {

    public final InputMethodManager inputMethodManager;

    public InputMethodContextWrapper(Context context, InputMethodManager manager) {
        super(context);
        // A null manager falls back to the one the wrapped context supplies, fetched once here.
        this.inputMethodManager = manager == null ? (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE) : manager;
    }

    @Override
    public final Context createDisplayContext(Display display) {
        Context base = super.createDisplayContext(display);
        // Rewrapping keeps the override on contexts created for another display.
        return new InputMethodContextWrapper(base, this.inputMethodManager);
    }

    @Override
    public final Object getSystemService(String name) {
        if(Context.INPUT_METHOD_SERVICE.equals(name))
            return this.inputMethodManager;
        return super.getSystemService(name);
    }
}
