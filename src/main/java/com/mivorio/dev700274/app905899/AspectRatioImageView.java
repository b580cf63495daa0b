/*
 * An ImageView that sizes itself from its drawable's aspect ratio. The aspectMode attribute bits
 * pick the mode: one derives height from width, one derives width from height, and both together
 * scale the drawable to fit inside the available box. The constructor reads the attributes once
 * into final fields. onMeasure can first cap the available size at a fraction of a chosen
 * ancestor's size, then applies the mode and hands EXACTLY specs to ImageView's own measuring.
 * With no drawable, no mode, or an unknown intrinsic size, it measures as a plain ImageView.
 */
package com.mivorio.dev700274.app905899;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean adjustHeightToWidth;
    private final boolean adjustWidthToHeight;
    private final int ratioParentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // aspectMode is read as a bitmask, so 1 sets only this flag, 2 sets only the next one, 3
        // sets both, and the default 0 leaves measuring unchanged.
        this.adjustHeightToWidth = (a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 1) == 1;
        this.adjustWidthToHeight = (a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 2) == 2;
        // -1 is the "no ancestor" marker checked in onMeasure before any ancestor walk.
        this.ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        // Available sizes exclude padding, and padding is added back when the EXACTLY specs are
        // built, so the drawable is scaled into the content area only.
        double availableWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double availableHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;
        // The ancestor cap applies only when an id is set and at least one ratio differs from 1.0;
        // with both ratios at 1.0 the walk is skipped.
        if (this.ratioParentId != -1 && (this.widthRatio != 1.0d || this.heightRatio != 1.0d)) {
            // Limit the available size to a fraction of the ancestor with the configured id
            View parentView = (View) getParent();
            while (parentView != null) {
                // The walk stops at the first ancestor with the id, even if its layout params are
                // null.
                if (parentView.getId() == this.ratioParentId) {
                    ViewGroup.LayoutParams params = parentView.getLayoutParams();
                    if (params != null) {
                        double fittedWidth;
                        // A fixed positive layout width is preferred; MATCH_PARENT and
                        // WRAP_CONTENT are negative, so those fall back to the ancestor's measured
                        // width from its last pass.
                        double parentWidth = params.width > 0 ? params.width : parentView.getMeasuredWidth();
                        double limitWidth = parentWidth * this.widthRatio - paddingWidth;
                        double parentHeight = params.height > 0 ? params.height : parentView.getMeasuredHeight();
                        double limitHeight = parentHeight * this.heightRatio - paddingHeight;
                        // Example: ancestor width 1000, widthRatio 0.5, padding 20 gives
                        // limitWidth 480, so an availableWidth of 700 becomes 480 and one of 300
                        // stays 300. A limit of zero or less, as before the ancestor is measured,
                        // leaves the size alone.
                        if (limitWidth <= 0.0d || availableWidth <= limitWidth) {
                            fittedWidth = availableWidth;
                        } else {
                            fittedWidth = limitWidth;
                        }
                        if (limitHeight <= 0.0d || availableHeight <= limitHeight) {
                            limitHeight = availableHeight;
                        }
                        availableHeight = limitHeight;
                        availableWidth = fittedWidth;
                    }
                    break;
                } else {
                    parentView = (View) parentView.getParent();
                }
            }
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.adjustHeightToWidth && this.adjustWidthToHeight) {
            double intrinsicWidth = drawable.getIntrinsicWidth();
            double intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicWidth <= 0.0d || intrinsicHeight <= 0.0d) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Example: 400x300 available and a 200x100 drawable give scales 2 and 3; the smaller
            // scale, 2, yields 400x200 before padding.
            double widthScale = availableWidth / intrinsicWidth;
            double heightScale = availableHeight / intrinsicHeight;
            double fixWidthScale = Math.abs(widthScale);
            double fixHeightScale = Math.abs(heightScale);
            double scale = Math.min(fixWidthScale, fixHeightScale);
            // Adding 0.5 before the int cast rounds non-negative sizes to the nearest pixel.
            int width = ((int) ((intrinsicWidth * scale) + 0.5d)) + paddingWidth;
            // MeasureSpec.EXACTLY forces the computed size.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(paddingHeight + ((int) ((intrinsicHeight * scale) + 0.5d)), MeasureSpec.EXACTLY));
        } else if (this.adjustHeightToWidth) {
            double intrinsicWidth = drawable.getIntrinsicWidth();
            double intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicWidth <= 0.0d) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // The width spec passes through unchanged and only the height is forced, e.g. 300
            // available width with a 400x200 drawable gives 150.
            double newHeight = (availableWidth * intrinsicHeight) / intrinsicWidth;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(paddingHeight + ((int) (0.5d + newHeight)), MeasureSpec.EXACTLY));
        } else if (this.adjustWidthToHeight) {
            double intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight <= 0.0d) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            double intrinsicWidth = drawable.getIntrinsicWidth();
            // This mirrors the branch above: the height spec is kept and the width is forced, e.g.
            // 150 available height with a 400x200 drawable gives 300.
            double newWidth = (availableHeight * intrinsicWidth) / intrinsicHeight;
            super.onMeasure(MeasureSpec.makeMeasureSpec(paddingWidth + ((int) (0.5d + newWidth)), MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
