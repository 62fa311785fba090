/*
 * Builds the image hierarchy for a Drawee view, either from a hierarchy the caller supplies or
 * from the view's XML attributes. Each constructor that takes attributes first calls the matching
 * parent constructor and then calls inflateHierarchy. That method starts from local defaults and
 * overwrites only the attributes actually present. It then resolves the resource ids to drawables
 * and feeds everything to a GenericDraweeHierarchyBuilder, whose result is installed with
 * setHierarchy. Scale types arrive from XML as integers and are mapped through the static
 * SCALE_TYPES table by getScaleTypeFromXml.
 */
package com.facebook.drawee.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.R;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import javax.annotation.Nullable;

public class GenericDraweeView extends DraweeView<GenericDraweeHierarchy> {
    /**
     * Uses the given hierarchy as it is. No XML attributes are read, so the aspect ratio and every
     * other attribute-driven setting keep the values the parent view starts with.
     */
    public GenericDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context);
        setHierarchy(hierarchy);
    }

    public GenericDraweeView(Context context) {
        super(context);
        // With no attribute set, inflateHierarchy skips parsing and builds from its defaults
        // alone: a 300 ms fade, no placeholder, retry, failure, background or overlay drawables,
        // and no rounding.
        inflateHierarchy(context, null);
    }

    public GenericDraweeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateHierarchy(context, attributeSet);
    }

    public GenericDraweeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflateHierarchy(context, attributeSet);
    }

    /**
     * The four-argument View constructor exists only from API level 21, so callers on older
     * platforms must use one of the other constructors.
     */
    @TargetApi(21)
    public GenericDraweeView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        inflateHierarchy(context, attributeSet);
    }

    // Reads the hierarchy attributes from XML and builds the hierarchy from them.
    private void inflateHierarchy(Context context, @Nullable AttributeSet attributeSet) {
        // Each local below is the value used when its attribute is absent. An id of 0 means no
        // drawable, and the four corner flags default to true, so a radius alone rounds every
        // corner.
        Resources resources = context.getResources();
        int fadeDuration = 300;
        int placeholderId = 0;
        ScalingUtils.ScaleType placeholderScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int retryImageId = 0;
        ScalingUtils.ScaleType retryImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int failureImageId = 0;
        ScalingUtils.ScaleType failureImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        int progressBarId = 0;
        ScalingUtils.ScaleType progressBarScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType actualImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
        int backgroundId = 0;
        int overlayId = 0;
        int pressedStateOverlayId = 0;
        boolean roundAsCircle = false;
        int roundedCornerRadius = 0;
        boolean roundTopLeft = true;
        boolean roundTopRight = true;
        boolean roundBottomRight = true;
        boolean roundBottomLeft = true;
        int roundWithOverlayColor = 0;
        int roundingBorderWidth = 0;
        int roundingBorderColor = 0;
        int roundingBorderPadding = 0;
        int progressBarAutoRotateInterval = 0;
        // getIndexCount and getIndex visit only the attributes actually set in the XML, so an
        // attribute that is left out never overwrites its default.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.GenericDraweeView);
            try {
                int indexCount = obtainStyledAttributes.getIndexCount();
                for (int position = 0; position < indexCount; position++) {
                    int index = obtainStyledAttributes.getIndex(position);
                    if (index == R.styleable.GenericDraweeView_actualImageScaleType) {
                        actualImageScaleType = getScaleTypeFromXml(obtainStyledAttributes, R.styleable.GenericDraweeView_actualImageScaleType, actualImageScaleType);
                    } else if (index == R.styleable.GenericDraweeView_placeholderImage) {
                        placeholderId = obtainStyledAttributes.getResourceId(R.styleable.GenericDraweeView_placeholderImage, placeholderId);
                    } else if (index == R.styleable.GenericDraweeView_pressedStateOverlayImage) {
                        pressedStateOverlayId = obtainStyledAttributes.getResourceId(R.styleable.GenericDraweeView_pressedStateOverlayImage, pressedStateOverlayId);
                    } else if (index == R.styleable.GenericDraweeView_progressBarImage) {
                        progressBarId = obtainStyledAttributes.getResourceId(R.styleable.GenericDraweeView_progressBarImage, progressBarId);
                    } else if (index == R.styleable.GenericDraweeView_fadeDuration) {
                        fadeDuration = obtainStyledAttributes.getInt(R.styleable.GenericDraweeView_fadeDuration, fadeDuration);
                    } else if (index == R.styleable.GenericDraweeView_viewAspectRatio) {
                        // The aspect ratio goes straight to the view rather than to the builder.
                        // The current ratio is the fallback value.
                        setAspectRatio(obtainStyledAttributes.getFloat(R.styleable.GenericDraweeView_viewAspectRatio, getAspectRatio()));
                    } else if (index == R.styleable.GenericDraweeView_placeholderImageScaleType) {
                        placeholderScaleType = getScaleTypeFromXml(obtainStyledAttributes, R.styleable.GenericDraweeView_placeholderImageScaleType, placeholderScaleType);
                    } else if (index == R.styleable.GenericDraweeView_retryImage) {
                        retryImageId = obtainStyledAttributes.getResourceId(R.styleable.GenericDraweeView_retryImage, retryImageId);
                    } else if (index == R.styleable.GenericDraweeView_retryImageScaleType) {
                        retryImageScaleType = getScaleTypeFromXml(obtainStyledAttributes, R.styleable.GenericDraweeView_retryImageScaleType, retryImageScaleType);
                    } else if (index == R.styleable.GenericDraweeView_failureImage) {
                        failureImageId = obtainStyledAttributes.getResourceId(R.styleable.GenericDraweeView_failureImage, failureImageId);
                    } else if (index == R.styleable.GenericDraweeView_failureImageScaleType) {
                        failureImageScaleType = getScaleTypeFromXml(obtainStyledAttributes, R.styleable.GenericDraweeView_failureImageScaleType, failureImageScaleType);
                    } else if (index == R.styleable.GenericDraweeView_progressBarImageScaleType) {
                        progressBarScaleType = getScaleTypeFromXml(obtainStyledAttributes, R.styleable.GenericDraweeView_progressBarImageScaleType, progressBarScaleType);
                    } else if (index == R.styleable.GenericDraweeView_progressBarAutoRotateInterval) {
                        // Unlike the other branches, the fallback here is a literal 0, which also
                        // equals the local default.
                        progressBarAutoRotateInterval = obtainStyledAttributes.getInteger(R.styleable.GenericDraweeView_progressBarAutoRotateInterval, 0);
                    } else if (index == R.styleable.GenericDraweeView_backgroundImage) {
                        backgroundId = obtainStyledAttributes.getResourceId(R.styleable.GenericDraweeView_backgroundImage, backgroundId);
                    } else if (index == R.styleable.GenericDraweeView_overlayImage) {
                        overlayId = obtainStyledAttributes.getResourceId(R.styleable.GenericDraweeView_overlayImage, overlayId);
                    } else if (index == R.styleable.GenericDraweeView_roundAsCircle) {
                        roundAsCircle = obtainStyledAttributes.getBoolean(R.styleable.GenericDraweeView_roundAsCircle, roundAsCircle);
                    } else if (index == R.styleable.GenericDraweeView_roundedCornerRadius) {
                        // Dimension attributes are converted to whole pixels for the current
                        // screen. For example, 8dp at a density of 2.0 becomes 16.
                        roundedCornerRadius = obtainStyledAttributes.getDimensionPixelSize(R.styleable.GenericDraweeView_roundedCornerRadius, roundedCornerRadius);
                    } else if (index == R.styleable.GenericDraweeView_roundTopLeft) {
                        roundTopLeft = obtainStyledAttributes.getBoolean(R.styleable.GenericDraweeView_roundTopLeft, roundTopLeft);
                    } else if (index == R.styleable.GenericDraweeView_roundTopRight) {
                        roundTopRight = obtainStyledAttributes.getBoolean(R.styleable.GenericDraweeView_roundTopRight, roundTopRight);
                    } else if (index == R.styleable.GenericDraweeView_roundBottomRight) {
                        roundBottomRight = obtainStyledAttributes.getBoolean(R.styleable.GenericDraweeView_roundBottomRight, roundBottomRight);
                    } else if (index == R.styleable.GenericDraweeView_roundBottomLeft) {
                        roundBottomLeft = obtainStyledAttributes.getBoolean(R.styleable.GenericDraweeView_roundBottomLeft, roundBottomLeft);
                    } else if (index == R.styleable.GenericDraweeView_roundWithOverlayColor) {
                        roundWithOverlayColor = obtainStyledAttributes.getColor(R.styleable.GenericDraweeView_roundWithOverlayColor, roundWithOverlayColor);
                    } else if (index == R.styleable.GenericDraweeView_roundingBorderWidth) {
                        roundingBorderWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.GenericDraweeView_roundingBorderWidth, roundingBorderWidth);
                    } else if (index == R.styleable.GenericDraweeView_roundingBorderColor) {
                        roundingBorderColor = obtainStyledAttributes.getColor(R.styleable.GenericDraweeView_roundingBorderColor, roundingBorderColor);
                    } else if (index == R.styleable.GenericDraweeView_roundingBorderPadding) {
                        roundingBorderPadding = obtainStyledAttributes.getDimensionPixelSize(R.styleable.GenericDraweeView_roundingBorderPadding, roundingBorderPadding);
                    }
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a lookup throws. The array
                // must not be touched after this call.
                obtainStyledAttributes.recycle();
            }
        }
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
        builder.setFadeDuration(fadeDuration);
        // Only a positive id is treated as set, because 0 is the default meaning "no resource".
        // getDrawable is called only in that case.
        if (placeholderId > 0) {
            builder.setPlaceholderImage(resources.getDrawable(placeholderId), placeholderScaleType);
        }
        if (retryImageId > 0) {
            builder.setRetryImage(resources.getDrawable(retryImageId), retryImageScaleType);
        }
        if (failureImageId > 0) {
            builder.setFailureImage(resources.getDrawable(failureImageId), failureImageScaleType);
        }
        if (progressBarId > 0) {
            Drawable drawable = resources.getDrawable(progressBarId);
            // A positive interval wraps the progress drawable in an AutoRotateDrawable. With 0,
            // the default when the attribute is missing, the drawable is used unwrapped.
            builder.setProgressBarImage(progressBarAutoRotateInterval > 0 ? new AutoRotateDrawable(drawable, progressBarAutoRotateInterval) : drawable, progressBarScaleType);
        }
        if (backgroundId > 0) {
            builder.setBackground(resources.getDrawable(backgroundId));
        }
        if (overlayId > 0) {
            builder.setOverlay(resources.getDrawable(overlayId));
        }
        if (pressedStateOverlayId > 0) {
            // This drawable is loaded through the view's own getResources, not through the
            // resources local used by the other branches.
            builder.setPressedStateOverlay(getResources().getDrawable(pressedStateOverlayId));
        }
        builder.setActualImageScaleType(actualImageScaleType);
        // RoundingParams are created only when a circle or a positive corner radius is requested.
        // Overlay colour, border and padding attributes have no effect otherwise.
        if (roundAsCircle || roundedCornerRadius > 0) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(roundAsCircle);
            if (roundedCornerRadius > 0) {
                // Each corner flag selects either the full radius or 0, in the order top-left,
                // top-right, bottom-right, bottom-left. For example, radius 16 with both bottom
                // flags false gives 16, 16, 0, 0, so only the top corners are rounded.
                roundingParams.setCornersRadii(
                        roundTopLeft ? roundedCornerRadius : 0.0f,
                        roundTopRight ? roundedCornerRadius : 0.0f,
                        roundBottomRight ? roundedCornerRadius : 0.0f,
                        roundBottomLeft ? roundedCornerRadius : 0.0f);
            }
            // A colour value of 0 is treated as unset, so no overlay colour is applied.
            if (roundWithOverlayColor != 0) {
                roundingParams.setOverlayColor(roundWithOverlayColor);
            }
            // A border needs both a non-zero colour and a positive width. If either one is
            // missing, nothing is set.
            if (roundingBorderColor != 0 && roundingBorderWidth > 0) {
                roundingParams.setBorder(roundingBorderColor, roundingBorderWidth);
            }
            if (roundingBorderPadding != 0) {
                roundingParams.setPadding((float) roundingBorderPadding);
            }
            builder.setRoundingParams(roundingParams);
        }
        // The hierarchy is installed only after the builder is fully configured.
        setHierarchy(builder.build());
    }

    /**
     * Reads the enum attribute as an int, using -1 to mean absent, in which case the passed-in
     * fallback is returned. Values 0 to 7 pick that entry of SCALE_TYPES; for example, 6 yields
     * CENTER_CROP.
     */
    private static ScalingUtils.ScaleType getScaleTypeFromXml(TypedArray typedArray, int attrId, ScalingUtils.ScaleType scaleType) {
        int scaleTypeIndex = typedArray.getInt(attrId, -1);
        return scaleTypeIndex >= 0 ? SCALE_TYPES[scaleTypeIndex] : scaleType;
    }

    // The attribute's enum values 0-7, in order (ScaleType is no enum in this drawee release).
    private static final ScalingUtils.ScaleType[] SCALE_TYPES = {
            ScalingUtils.ScaleType.FIT_XY, ScalingUtils.ScaleType.FIT_START, ScalingUtils.ScaleType.FIT_CENTER,
            ScalingUtils.ScaleType.FIT_END, ScalingUtils.ScaleType.CENTER, ScalingUtils.ScaleType.CENTER_INSIDE,
            ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FOCUS_CROP};
}
