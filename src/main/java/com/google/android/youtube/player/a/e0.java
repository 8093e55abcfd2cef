/*
 * Black frame view holding a centered progress spinner and a centered white message, both hidden
 * at first. a() hides both, b() shows only the spinner and c() shows only the message, so at most
 * one is visible. onMeasure derives a 16:9 box (ratio 1.777) when the specs leave a side free,
 * then passes exact specs to FrameLayout.
 */
package com.google.android.youtube.player.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class e0 extends FrameLayout
{
    private final ProgressBar a;
    private final TextView b;
    
    public e0(final Context context) {
        // The default style attribute for the super constructor comes from a1.c(context).
        super(context, null, a1.c(context));
        final d0 strings = new d0(context);
        this.setBackgroundColor(Color.BLACK);
        this.a = new ProgressBar(context);
        this.a.setVisibility(View.GONE);
        this.addView(this.a, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 10dp converted to pixels
        final int padding = (int)(context.getResources().getDisplayMetrics().density * 10.0f + 0.5f);
        // Adding 0.5 in the padding above makes the int cast round to nearest: density 1.5 gives
        // 15 px, and density 2.625 gives 26.25 + 0.5 = 26.75, cast to 26.
        this.b = new TextView(context);
        this.b.setTextAppearance(context, android.R.style.TextAppearance_Small);
        this.b.setTextColor(Color.WHITE);
        this.b.setVisibility(View.GONE);
        this.b.setPadding(padding, padding, padding, padding);
        this.b.setGravity(Gravity.CENTER);
        this.b.setText(strings.a);
        this.addView(this.b, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
    
    // Keeps a 16:9 aspect ratio where the measure specs leave room for it.
    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // When both specs are EXACTLY, the given sizes are kept and no ratio is applied.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            // Width is fixed (EXACTLY, or AT_MOST with height UNSPECIFIED), so height is derived:
            // width 1080 gives (int)(1080 / 1.777) = 607.
            if (widthMode != MeasureSpec.EXACTLY && (widthMode != MeasureSpec.AT_MOST || heightMode != MeasureSpec.UNSPECIFIED)) {
                // Height is fixed in the mirrored cases, so width is derived: height 600 gives
                // (int)(600 * 1.777) = 1066.
                if (heightMode != MeasureSpec.EXACTLY && (heightMode != MeasureSpec.AT_MOST || widthMode != MeasureSpec.UNSPECIFIED)) {
                    // Only AT_MOST/AT_MOST and UNSPECIFIED/UNSPECIFIED reach here, and the second
                    // one measures as 0 by 0.
                    if (widthMode != MeasureSpec.AT_MOST || heightMode != MeasureSpec.AT_MOST) {
                        width = 0;
                        height = 0;
                    } else {
                        final float heightF = height;
                        final float fittedHeight = width / 1.777f;
                        // The box is fitted inside both limits. 1000x500: 500 < 562.7, so width
                        // becomes 888. 800x600: 600 >= 450.2, so height becomes 450.
                        if (heightF < fittedHeight) {
                            width = (int)(heightF * 1.777f);
                        } else {
                            height = (int)fittedHeight;
                        }
                    }
                } else {
                    width = (int)(height * 1.777f);
                }
            } else {
                height = (int)(width / 1.777f);
            }
        }
        // resolveSize keeps the spec size under EXACTLY and clamps under AT_MOST. Width EXACTLY
        // 1080 with height AT_MOST 400 turns the derived 607 into 400, so the ratio is lost.
        final int resolvedWidth = FrameLayout.resolveSize(width, widthMeasureSpec);
        final int resolvedHeight = FrameLayout.resolveSize(height, heightMeasureSpec);
        // Exact specs make FrameLayout give this view exactly the resolved size and measure both
        // children against it.
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolvedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(resolvedHeight, MeasureSpec.EXACTLY));
    }
    
    public final void a() {
        this.a.setVisibility(View.GONE);
        this.b.setVisibility(View.GONE);
    }
    
    public final void b() {
        this.a.setVisibility(View.VISIBLE);
        this.b.setVisibility(View.GONE);
    }
    
    public final void c() {
        this.a.setVisibility(View.GONE);
        this.b.setVisibility(View.VISIBLE);
    }
}
