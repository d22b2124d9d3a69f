/* Stand-in for androidx.appcompat.widget.AppCompatEmojiTextHelper. */
package unnamed;

import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextViewHelper {
    public final TextView view;
    /** The emoji2 EmojiTextViewHelper; its target is the helper that adjusts the input filters. */
    public Inner emojiTextViewHelper;

    /** Stand-in for emoji2's EmojiTextViewHelper. */
    public static class Inner {
        public Object target;
    }

    public EmojiTextViewHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    public void setAllCaps(boolean allCaps) {
    }

    public void setEnabled(boolean enabled) {
    }
}
