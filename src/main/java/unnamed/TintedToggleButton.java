/*
 * A ToggleButton that adds background tinting, compound drawable tinting and emoji handling by
 * handing each job to a helper object. The constructor loads every helper from the same attributes
 * with the toggle-button default style. The overridden setters call the platform method first and
 * then forward to the helpers, so new backgrounds, drawables, caps and filters pick up the current
 * settings. drawableStateChanged reapplies both tints whenever the view's state changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public final class TintedToggleButton extends ToggleButton implements TintableView {
    public final ViewBackgroundHelper backgroundHelper;
    public final CompoundDrawablesHelper compoundDrawablesHelper;
    public EmojiTextViewHelper emojiHelper;

    public TintedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyleToggle);
        ViewThemeChecker.check(this, getContext());

        // The helpers are assigned only after super() returns. Overrides that the superclass
        // constructor calls see them as null, which is why the background and drawable overrides
        // check first.
        this.backgroundHelper = new ViewBackgroundHelper(this);
        this.backgroundHelper.loadFromAttributes(attrs, android.R.attr.buttonStyleToggle);

        this.compoundDrawablesHelper = new CompoundDrawablesHelper(this);
        this.compoundDrawablesHelper.loadFromAttributes(attrs, android.R.attr.buttonStyleToggle);

        getEmojiTextViewHelper().loadFromAttributes(attrs, android.R.attr.buttonStyleToggle);
    }

    /**
     * The helper is created on first use rather than in the constructor, so setAllCaps or
     * setFilters still get one even when they run while the superclass is being constructed.
     */
    private EmojiTextViewHelper getEmojiTextViewHelper() {
        if (this.emojiHelper == null) {
            this.emojiHelper = new EmojiTextViewHelper(this);
        }
        return this.emojiHelper;
    }

    @Override
    public final void drawableStateChanged() {
        // super updates the drawable state first; the helpers then reapply the tints, so
        // state-dependent tint lists follow states such as checked or pressed.
        super.drawableStateChanged();

        if (this.backgroundHelper != null) {
            this.backgroundHelper.applySupportBackgroundTint();
        }

        if (this.compoundDrawablesHelper != null) {
            this.compoundDrawablesHelper.applyCompoundDrawablesTints();
        }
    }

    /**
     * Returns null while the helper is not yet set, as during superclass construction.
     */
    public ColorStateList getSupportBackgroundTintList() {
        return this.backgroundHelper != null ? this.backgroundHelper.getSupportBackgroundTintList() : null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.backgroundHelper != null ? this.backgroundHelper.getSupportBackgroundTintMode() : null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return this.compoundDrawablesHelper.getCompoundDrawablesTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.compoundDrawablesHelper.getCompoundDrawablesTintMode();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // A directly set background drops the helper's tint data, while setBackgroundResource
        // passes the resource id on to the helper instead.
        super.setBackgroundDrawable(background);
        if (this.backgroundHelper != null) {
            this.backgroundHelper.resetBackgroundTint();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (this.backgroundHelper != null) {
            this.backgroundHelper.setBackgroundResource(resId);
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // New compound drawables get the current tint at once rather than at the next state
        // change.
        super.setCompoundDrawables(left, top, right, bottom);
        if (this.compoundDrawablesHelper != null) {
            this.compoundDrawablesHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (this.compoundDrawablesHelper != null) {
            this.compoundDrawablesHelper.applyCompoundDrawablesTints();
        }
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().setEnabled(enabled);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Filters pass through the emoji helper before TextView receives them, so the view stores
        // the array returned by applyFilters.
        super.setFilters(((FilterableTextConfig) getEmojiTextViewHelper().emojiTextViewHelper.target).applyFilters(filters));
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (this.backgroundHelper != null) {
            this.backgroundHelper.setBackgroundTintList(tint);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundHelper != null) {
            this.backgroundHelper.setBackgroundTintMode(tintMode);
        }
    }

    @Override
    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        // The tint is stored and then applied at once, so the visible drawables change without
        // waiting for a state change.
        this.compoundDrawablesHelper.setBackgroundTintList(tint);
        this.compoundDrawablesHelper.applyCompoundDrawablesTints();
    }

    @Override
    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        this.compoundDrawablesHelper.setBackgroundTintMode(tintMode);
        this.compoundDrawablesHelper.applyCompoundDrawablesTints();
    }
}
