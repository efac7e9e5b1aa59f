/*
 * An abstract image input that shows a themed placeholder icon over a bordered, state-aware
 * background until a photo is loaded through Glide, then draws that photo clipped to a rounded
 * rectangle inside the border. The background is a layered drawable: `init` replaces its
 * background layer with a state list built from the input theme, and `setIconResourceId` fills its
 * icon layer. `showImage` hides the icon and starts a load with this view as the listener, and
 * `hideImage` cancels the load and brings the icon back. When the field is required and its value
 * is empty, a custom drawable state is merged in so the border switches to the required look.
 * Subclasses supply the value and click handling, and repeated clicks within 500 ms are ignored.
 */
package com.solrafen.snappii.ui.view.styled;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.themes.AppTheme;
import com.solrafen.snappii.config.themes.InputTheme;
import com.solrafen.snappii.config.themes.InputThemeBackground;
import com.solrafen.snappii.config.themes.common.CornerRadius;
import com.solrafen.snappii.imageloader.FixedSizeDrawable;
import com.solrafen.snappii.imageloader.GlideApp;
import com.solrafen.snappii.imageloader.Photo;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.interfaces.ViewLifecycleListener;
import com.solrafen.snappii.ui.SnappiiContext;
import com.solrafen.snappii.ui.listeners.UserInputListener;
import com.solrafen.snappii.ui.validation.ValidationsFactory;
import com.solrafen.snappii.ui.view.CustomViewStates;
import com.solrafen.snappii.ui.view.SButtonListener;
import com.solrafen.snappii.ui.view.SCanBeChanged;
import com.solrafen.snappii.ui.view.SClickable;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.utils.FileUtils;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SValue;

import java.util.List;

import timber.log.Timber;

public abstract class ImageIconInputView extends ImageView implements SView, View.OnClickListener, SCanBeChanged, SClickable, RequestListener, ViewLifecycleListener {

	private String controlId;
	/**
	 * Starts as a no-op listener so notifications work before one is set; `onDestroyView` sets it
	 * to null, which is why `notifyViewListener` also checks for null.
	 */
	private SViewListener sViewListener = SViewListener.DUMMY;
	protected SButtonListener sButtonClickListener = null;
	private boolean required;
	private UserInputListener userInputListener;
	/**
	 * Icon id last applied to the icon layer, so `initIconResourceId` can skip applying the same
	 * nonzero id again.
	 */
	private int backgroundIconResource;
	/**
	 * Path of the image currently requested; `showImage` ignores a repeat of it, and `hideImage`
	 * resets it so the same path can be shown again.
	 */
	private String path;
	private long lastClickMillis = 0;
	/**
	 * Clip radius and inset in pixels, derived in `init` from the border so that `onDraw` keeps
	 * the photo inside the outline.
	 */
	private int cornerRadius = 0;
	/**
	 * Reused by every `onDraw` call instead of being allocated per frame.
	 */
	private final RectF mDstRect = new RectF();
	private final Path mClipPath = new Path();
	private int strokeWidth = 1;
	public InputTheme inputTheme;

	public ImageIconInputView(Context context, InputTheme theme) {
		super(context);
		inputTheme = theme;
		this.init();
	}

	/**
	 * The cast needs the view's context to be a `SnappiiContext`. The gray colors become the
	 * non-required border color and the disabled background color of the border drawable.
	 */
	private ImageIconBackgroundDrawable getBackgroundBorderDrawable(Resources resources) {
		double scale = ((SnappiiContext) getContext()).getSnappiiResources().getScale();

		int colorBorderGray = resources.getColor(R.color.disabled_input_border_color);
		int colorBackgroundGray = resources.getColor(R.color.disabled_input_background_color);

		return new ImageIconBackgroundDrawable(scale, inputTheme, colorBorderGray, colorBackgroundGray);
	}

	/**
	 * Assumes the background is the layered drawable set in `init`, carrying both icon layer ids.
	 */
	private LayerDrawable getCustomBackground() {
		return (LayerDrawable) getBackground();
	}

	private Drawable getIconById(int iconResourceId) {
		Resources resources = getResources();
		int iconSize = resources.getDimensionPixelOffset(R.dimen.input_icon_size);

		int disabledBorderColor = getResources().getColor(R.color.disabled_input_border_color);
		int requiredBorderColor = getResources().getColor(R.color.required_input_border_color);
		int normalBorderColor = getResources().getColor(R.color.normal_input_border_color);
		int iconColor = getResources().getColor(R.color.normal_input_icon_color);

		final int[][] states = new int[][]{
				new int[]{R.attr.state_required, android.R.attr.state_enabled},
				new int[]{-R.attr.state_required, android.R.attr.state_enabled},
				new int[]{R.attr.state_required},
				StateSet.WILD_CARD};

		final int[] colors = new int[]{
				iconColor,
				iconColor,
				iconColor,
				iconColor};

		ColorStateList colorStateList = new ColorStateList(states, colors);

		// `mutate` and a fresh instance from the constant state keep icon changes from touching
		// other users of the same resource. The result is then forced to a square of
		// `input_icon_size`.
		Drawable drawable = ContextCompat.getDrawable(getContext(), iconResourceId).mutate();
		Drawable constantStateDrawable = drawable.getConstantState().newDrawable();
		return new FixedSizeDrawable(constantStateDrawable, iconSize, iconSize);
	}

	/**
	 * A thumbnail path is built only for remote S3 URLs that contain "_orig". For example,
	 * ".../img_orig.png" becomes ".../img_thumb.jpg", because everything from the first "_orig" on
	 * is replaced. Any other path gets a null thumbnail.
	 */
	private Photo getPhoto(String path) {
		String thumbPath = null;

		if (!FileUtils.isLocalFile(path)
				&& path.contains("s3.amazonaws.com")
				&& path.contains("_orig")) {
			thumbPath = path.split("_orig")[0] + "_thumb.jpg";
		}

		return new Photo(path, thumbPath);

	}


	private void init() {
		setAdjustViewBounds(true);
		setScaleType(ScaleType.CENTER_CROP);

		setOnClickListener(this);

		/* default theme */
		if (inputTheme == null) {
			final AppTheme appTheme = SnappiiApplication.getAppTheme();
			inputTheme = appTheme.getInputThemeByName("defaultInputTheme");
		}

		int bgResourceID = R.drawable.image_input_background_with_icon;

		// The layered background must be set before `getCustomBackground` is used below.
		this.setBackgroundResource(bgResourceID);

		ImageIconBackgroundDrawable backgroundBorder=getBackgroundBorderDrawable(getResources());
		strokeWidth = backgroundBorder.getOutlineWidth();
		// The clip radius is the border radius minus the stroke, never below zero. For example, a
		// radius of 8 with a stroke of 2 gives 6.
		cornerRadius = Math.max(0, backgroundBorder.getCornerRadius() - strokeWidth);

		getCustomBackground().setDrawableByLayerId(R.id.image_input_icon_layer_background, backgroundBorder.getDrawable());
	}


	private void setImageEnabled(boolean enabled) {
		if (!enabled) {
			// A saturation of 0 renders the image in grayscale while the view is disabled.
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0);

			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
			setColorFilter(filter);
		} else {
			clearColorFilter();
		}
	}

	public String getControlId() {
		return controlId;
	}

	protected SViewListener getSViewListener() {
		return sViewListener;
	}

	public abstract SValue getValue();

	public void hideImage() {
		path = null;
		// Clearing the Glide request first keeps a late-arriving load from repainting over the
		// restored icon.
		GlideApp.with(getContext()).clear(this);
		setImageDrawable(null);
		clearColorFilter();
		showIcon(true);
	}

	/**
	 * Returns false only when the same nonzero id is already applied, so callers know no refresh
	 * is needed.
	 */
	public boolean initIconResourceId(int iconResourceId) {
		if (iconResourceId != 0 && iconResourceId == backgroundIconResource) {
			return false;
		}

		Drawable iconDrawable = getIconById(iconResourceId);
		Drawable currentIconDrawable = getCustomBackground().findDrawableByLayerId(R.id.image_input_icon_layer);
		// Copying the old icon's drawable state lets the new icon match the current required and
		// enabled look at once.
		if (currentIconDrawable != null) {
			iconDrawable.setState(currentIconDrawable.getState());
		}
		getCustomBackground().setDrawableByLayerId(R.id.image_input_icon_layer, iconDrawable);
		this.backgroundIconResource = iconResourceId;
		return true;
	}

	public boolean isViewEnabled() {
		return this.isEnabled();
	}

	public boolean isVisible() {
		return ViewUtils.isVisible(this);
	}

	public void logRootCauses(GlideException glideException) {
		List<Throwable> rootCauses = glideException.getRootCauses();
		int rootCausesAmount = rootCauses.size();
		for (int i = 0; i < rootCausesAmount; i++) {
			Throwable rootCause = rootCauses.get(i);
			// Root causes are numbered from 1, for example "1 of 3".
			Timber.i(rootCause, "Request failed, root cause (" + (i +1)+ " of " + rootCausesAmount + ")");
		}
	}

	/**
	 * This runs on every drawable state rebuild, so `getValue` is evaluated each time. A nonzero
	 * status from the empty validator counts as empty.
	 */
	protected boolean needRequiredState() {
		if (!required) {
			return false;
		}
		SValue value = getValue();
		return value == null || ValidationsFactory.empty().validate(getValue()).getStatus() != 0;
	}

	protected void notifyUserInputListener() {
		if (userInputListener != null) {
			userInputListener.onUserInput();
		}
	}

	protected void notifyViewListener(SValue value) {
		if (sViewListener != null && sViewListener.wantReceive()) {
			sViewListener.onValueChanged(value);
		}
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		// Only accepted clicks update the timestamp. For example, clicks at 0, 300 and 600 ms give
		// accept, drop, accept, because 600 − 0 ≥ 500.
		if (now - lastClickMillis < 500) {
			return;
		}
		lastClickMillis = now;
		onClickInternal(v);
	}

	protected abstract void onClickInternal(View v);

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Generate the new state
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

		if (needRequiredState()) {
			// Merge in any other managed states
			View.mergeDrawableStates(drawableState, CustomViewStates.REQUIRED_STATE_SET);
		}

		return drawableState;
	}

	@Override
	public void onDestroyView() {
		setSButtonClickListener(null);
		setUserInputListener(null);
		// Leaves `sViewListener` null rather than the no-op listener.
		setSViewListener(null);
	}

	/**
	 * Replaces ImageView's drawing so the photo is clipped inside the border. With no matrix and
	 * no top or left padding, it draws directly. Otherwise it clips to the view bounds inset by
	 * the stroke width, using the rounded radius. For example, a 100×80 view with a stroke of 2
	 * gives a clip of (2,2)–(98,78). The clip is set before the padding translation, so it stays
	 * in view coordinates.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();

		if (drawable == null) {
			return;
		}

		if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
			return; // nothing to draw (empty bounds)
		}

		Matrix matrix = getImageMatrix();
		if (matrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
			drawable.draw(canvas);
		} else {
			int saveCount = canvas.getSaveCount();
			canvas.save();

			mDstRect.set(0,0,getRight()-getLeft(),getBottom()-getTop());
			mDstRect.inset(strokeWidth,strokeWidth);
			mClipPath.reset();
			mClipPath.addRoundRect(mDstRect, cornerRadius, cornerRadius, Path.Direction.CW);
			canvas.clipPath(mClipPath);

			canvas.translate(getPaddingLeft(), getPaddingTop());
			if (matrix != null) {
				canvas.concat(matrix);
			}

			drawable.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
		if (e != null) {
			logRootCauses(e);
			Timber.e(e, "Load failed for: %s", model);
		} else {
			Timber.e("Load failed for: %s", model);
		}
		// Returning false lets Glide show the error drawable from `showImage`; the icon stays
		// hidden behind it.
		showIcon(false);
		return false;
	}

	public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
		// Returning false lets Glide place the loaded drawable into this view.
		showIcon(false);
		return false;
	}

	@Override
	public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
		// Adapter for the raw `RequestListener` signature; it assumes the resource is a
		// `Drawable`.
		return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
	}

	public void setControlId(String controlId) {
		this.controlId = controlId;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The color filter is set before `super.setEnabled` so the redraw that follows already
		// uses it. Calls with an unchanged value do nothing.
		if (enabled != isEnabled()) {
			setImageEnabled(enabled);
			super.setEnabled(enabled);
		}
	}

	public void setIconResourceId(int iconResourceId) {
		if (initIconResourceId(iconResourceId)) {
			// Refreshing the drawable state gives the new icon layer the current state.
			refreshDrawableState();
			this.invalidate();
		}
	}


	public void setRequired(boolean required) {
		this.required = required;
		// The border depends on `needRequiredState`, so the state must be rebuilt whenever this
		// flag changes.
		refreshDrawableState();
	}

	public void setSButtonClickListener(SButtonListener listener) {
		this.sButtonClickListener = listener;
	}

	public void setSViewListener(SViewListener sViewListener) {
		this.sViewListener = sViewListener;
	}

	public void setUserInputListener(UserInputListener userInputListener) {
		this.userInputListener = userInputListener;
	}

	public abstract void setValue(SValue value);

	public void setViewEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public void setVisible(boolean visible) {
		ViewUtils.setVisible(this, visible);
	}

	@SuppressWarnings("deprecation")
	public void showIcon(boolean show) {
		// The icon is hidden through alpha rather than removed, so its layer and state stay in
		// place.
		int alpha = (show) ? 255 : 0;
		getCustomBackground().findDrawableByLayerId(R.id.image_input_icon_layer).setAlpha(alpha);
		refreshDrawableState();
	}

	public void showImage(String path) {
		// A null path is ignored; use `hideImage` to clear the image instead.
		if (path == null || (path.equals(this.path))) {
			return;
		}
		this.path = path;
		showIcon(false);
		Photo photo = getPhoto(path);

		// `waitForLayout` defers the load until the view has a size, and `clearOnDetach` drops the
		// request when the view is detached.
		GlideApp.with(getContext())
				.load(photo)
				.placeholder(R.color.placeholder_color)
				.error(R.color.error_color)
				.listener(this)
				.into(this)
				.clearOnDetach()
				.waitForLayout();
	}

    /*
     * Creates simple border drawable.
     */

	private class ImageIconBackgroundDrawable extends InputThemeBackground {

		/**
		 * Null when the theme gives no corner radii; then the dimension resources are used
		 * instead.
		 */
		private final CornerRadius cornerRadius;
		private final int defaultDisabledBackgroundColor;

		ImageIconBackgroundDrawable(double scale, InputTheme theme, int defaultNotRequiredBorderColor, int defaultDisabledBackgroundColor) {
			super(scale, theme, defaultNotRequiredBorderColor);
			this.defaultDisabledBackgroundColor = defaultDisabledBackgroundColor;
			this.cornerRadius = theme.getCornerRadius();
		}

		/**
		 * With a theme radius, this returns the top-left radius times the scale, truncated.
		 * Otherwise it returns the dimension radius minus half the border width; for example, 12
		 * and 2 give 11.
		 */
		public int getCornerRadius() {
			if (cornerRadius != null) {
				return (int) (cornerRadius.getTopLeft() * getScale());
			} else {
				return (int) (ImageIconInputView.this.getResources().getDimensionPixelSize(R.dimen.input_field_corner_radius) -
						ImageIconInputView.this.getResources().getDimensionPixelSize(R.dimen.input_field_border_width) / 2.f);
			}
		}

		@Override
		public int getDisabledBackgroundColor() {
			return defaultDisabledBackgroundColor;
		}

		@Override
		public Drawable getDrawable() {
			// StateListDrawable uses the first matching entry, so the required states must come
			// before focused and enabled. The wildcard entry comes last and catches the disabled
			// state. The required look applies only while the view is enabled.
			StateListDrawable stateListDrawable = new StateListDrawable();

			stateListDrawable.addState(new int[]{R.attr.state_required, android.R.attr.state_focused, android.R.attr.state_enabled}, makeRequiredDrawable());
			stateListDrawable.addState(new int[]{R.attr.state_required, android.R.attr.state_enabled}, makeRequiredDrawable());
			stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, makeFocusedDrawable());
			stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, makeNormalDrawable());
			stateListDrawable.addState(StateSet.WILD_CARD, makeDisabledDrawable());

			return stateListDrawable;
		}

		@Override
		public Drawable makeDrawable(int strokeColor, int rgbColor) {
			GradientDrawable shapeDrawable = makeShapeDrawable(strokeColor, getOutlineWidth(), rgbColor);

			if (cornerRadius != null) {
				// GradientDrawable takes an x/y pair per corner in the order top-left, top-right,
				// bottom-right, bottom-left, and each value is scaled.
				shapeDrawable.setCornerRadii(new float[]{
						(float) (cornerRadius.getTopLeft() * getScale()),
						(float) (cornerRadius.getTopLeft() * getScale()),
						(float) (cornerRadius.getTopRight() * getScale()),
						(float) (cornerRadius.getTopRight() * getScale()),
						(float) (cornerRadius.getBottomRight() * getScale()),
						(float) (cornerRadius.getBottomRight() * getScale()),
						(float) (cornerRadius.getBottomLeft() * getScale()),
						(float) (cornerRadius.getBottomLeft() * getScale())
				});
			}

			return shapeDrawable;
		}

	}

}
