/*
 * A Button styled from the app theme, with a pressed/normal background tinted by theme colors, a
 * theme text color and typeface, and a font size scaled through the enclosing `SnappiiContext`.
 * The unscaled size is stored and applied again on attach and on orientation change, so scaling
 * follows the current context. In the layout editor, fixed colors and the current text size are
 * used instead.
 */
package com.solrafen.snappii.ui.view.styled;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.themes.AppTheme;
import com.solrafen.snappii.ui.SnappiiContext;
import com.solrafen.snappii.ui.drawable.CustomStateListDrawable;
import com.solrafen.snappii.utils.StylingUtils;

import timber.log.Timber;

public class SystemButton extends Button {
    
    /**
     * Unscaled size; `setRawTextSize` applies the context's scaling each time it is used.
     */
    private float fontSize;
    
    public SystemButton(Context context) {
        super(context);
        setTheme();
    }
    
    public SystemButton(Context context, AttributeSet set) {
        super(context, set);
        setTheme();
    }
    
    /**
     * Unwraps at most one platform or AppCompat `ContextThemeWrapper`; returns null when no
     * `SnappiiContext` is found.
     */
    private SnappiiContext getSnappiiContext() {
        Context context = getContext();
        if (!(context instanceof SnappiiContext)) {
            if (context instanceof ContextThemeWrapper) {
                context = ((ContextThemeWrapper) context).getBaseContext();
            } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
                context = ((androidx.appcompat.view.ContextThemeWrapper) context).getBaseContext();
            }
        }
        if (context instanceof SnappiiContext) {
            return (SnappiiContext) context;
        }
        return null;
    }
    
    private void setRawTextSize(float fontSize) {
        SnappiiContext snappiiContext = getSnappiiContext();
        if (snappiiContext != null) {
            fontSize = snappiiContext.getFontSize(fontSize);
        }
        // Skips resizing when the scaled size already matches the current pixel size.
        if (fontSize == getTextSize()) {
            return;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setRawTextSize(fontSize);
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SnappiiContext snappiiContext = getSnappiiContext();
        // Rescales only when the context reports an orientation change.
        if (snappiiContext != null && snappiiContext.isOrientationChanged()) {
            setRawTextSize(fontSize);
        }
    }
    
    public void setCustomTextSize(float fontSize) {
        this.fontSize = fontSize;
        setRawTextSize(fontSize);
    }
    
    /**
     * Any exception is logged and swallowed, which can leave the button partly styled.
     */
    public void setTheme() {
        try {
            int bgDefaultColor;
            int pressDefaultColor;
            int textDefaultColor;
            if (isInEditMode()) {
                // The stored size is the default one, which attaching keeps.
                fontSize = getTextSize();
                pressDefaultColor = Color.LTGRAY;
                bgDefaultColor = Color.WHITE;
                textDefaultColor = Color.BLACK;
            } else {
                AppTheme appTheme = SnappiiApplication.getAppTheme();
                pressDefaultColor = appTheme.getButtonTheme().getPressColor();
                // A press color of -1 means it is unset, and a fixed default is used instead.
                if (pressDefaultColor == -1) {
                    pressDefaultColor = 0xFFFFBB00;
                }
                bgDefaultColor = appTheme.getButtonTheme().getBackgroundColor();
                textDefaultColor = appTheme.getButtonTheme().getTextColor();
                setCustomTextSize(SnappiiApplication.getConfig().getInitTextSize());
                
                // Falls back to "Verdana" when the global font cannot be used. The bold style
                // follows the typeface's own bold flag.
                Typeface typeface = StylingUtils.getTypeFaceOneOf(appTheme.getGlobalFont(), "Verdana");
                setTypeface(typeface, typeface.isBold() ? Typeface.BOLD : Typeface.NORMAL);
            }
            Drawable bgDefault = getResources().getDrawable(R.drawable.btn_snappii_normal);
            Drawable bgPressed = getResources().getDrawable(R.drawable.btn_snappii_pressed);
            // Theme colors are combined with the drawables using MULTIPLY. The pressed entry must
            // be added before the wildcard, because the first matching state wins.
            CustomStateListDrawable drawable = new CustomStateListDrawable(PorterDuff.Mode.MULTIPLY);
            drawable.setPressColor(pressDefaultColor);
            drawable.addState(new int[]{android.R.attr.state_pressed}, bgPressed);
            drawable.setNormalColor(bgDefaultColor);
            drawable.addState(StateSet.WILD_CARD, bgDefault);
            
            setTextColor(textDefaultColor);
            setBackground(drawable);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
