package com.google.android.youtube.player.a;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class e0 extends FrameLayout
{
    private final ProgressBar a;
    private final TextView b;
    
    public e0(final Context context) {
        super(context, null, a1.c(context));
        final d0 strings = new d0(context);
        this.setBackgroundColor(-16777216);
        this.a = new ProgressBar(context);
        this.a.setVisibility(8);
        this.addView(this.a, new FrameLayout.LayoutParams(-2, -2, 17));
        // 10dp converted to pixels
        final int padding = (int)(context.getResources().getDisplayMetrics().density * 10.0f + 0.5f);
        this.b = new TextView(context);
        this.b.setTextAppearance(context, android.R.style.TextAppearance_Small);
        this.b.setTextColor(-1);
        this.b.setVisibility(8);
        this.b.setPadding(padding, padding, padding, padding);
        this.b.setGravity(17);
        this.b.setText(strings.a);
        this.addView(this.b, new FrameLayout.LayoutParams(-2, -2, 17));
    }
    
    // Keeps a 16:9 aspect ratio where the measure specs leave room for it.
    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != 1073741824 || heightMode != 1073741824) {
            if (widthMode != 1073741824 && (widthMode != Integer.MIN_VALUE || heightMode != 0)) {
                if (heightMode != 1073741824 && (heightMode != Integer.MIN_VALUE || widthMode != 0)) {
                    if (widthMode != Integer.MIN_VALUE || heightMode != Integer.MIN_VALUE) {
                        width = 0;
                        height = 0;
                    } else {
                        final float heightF = height;
                        final float fittedHeight = width / 1.777f;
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
        final int resolvedWidth = FrameLayout.resolveSize(width, widthMeasureSpec);
        final int resolvedHeight = FrameLayout.resolveSize(height, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolvedWidth, 1073741824), MeasureSpec.makeMeasureSpec(resolvedHeight, 1073741824));
    }
    
    public final void a() {
        this.a.setVisibility(8);
        this.b.setVisibility(8);
    }
    
    public final void b() {
        this.a.setVisibility(0);
        this.b.setVisibility(8);
    }
    
    public final void c() {
        this.a.setVisibility(8);
        this.b.setVisibility(0);
    }
}
