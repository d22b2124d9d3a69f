/*
 * Abstract hooks for configuring a text field: transform its input filter array and toggle
 * single-line and horizontal scrolling.
 */
package unnamed;

import android.text.InputFilter;

public abstract class FilterableTextConfig {
    //过滤文本
    public abstract InputFilter[] applyFilters(InputFilter[] inputValueNewText);

    public abstract void setSingleLine(boolean bool);

    public abstract void setHorizontallyScrolling(boolean bool);
}
