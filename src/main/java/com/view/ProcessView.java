/*
 * Draws a circular progress arc with the percentage as centered text, red when active and green
 * otherwise. setProgress stores the value and triggers a redraw. onDraw sweeps progress times 3.6
 * degrees clockwise from the left side, so 100 fills the whole circle.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.PriceFormatter;
import app.util.CommonUtil;

public class ProcessView extends View {


    public double progress = 0;
    public boolean redActive;


    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectF arcRect = new RectF();


    /**
     * Arc size and inset in pixels, converted from dp once when the view is built.
     */
    public float diameter = CommonUtil.dp2px(getContext(), 40);
    public float padding = CommonUtil.dp2px(getContext(), 8);

    public TipClickListener tipClickListener;
    public int colorRed = Color.RED;

    public ProcessView(Context context) {
        super(context);
        paint.setTextSize(CommonUtil.dp2px(getContext(), 10));
        paint.setTextAlign(Paint.Align.CENTER);
        centerX = CommonUtil.getScreenWidth(getContext()) / 2;
        // This rectangle is replaced on every draw.
        arcRect.set(padding, padding, diameter + padding, diameter + padding);
    }

    public ProcessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(CommonUtil.dp2px(getContext(), 10));
        paint.setTextAlign(Paint.Align.CENTER);
        centerX = CommonUtil.getScreenWidth(getContext()) / 2;
        arcRect.set(padding, padding, diameter + padding, diameter + padding);
    }

    public ProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(CommonUtil.dp2px(getContext(), 10));
        paint.setTextAlign(Paint.Align.CENTER);
        centerX = CommonUtil.getScreenWidth(getContext()) / 2;
        arcRect.set(padding, padding, diameter + padding, diameter + padding);
    }

    public void setProgress(double progress, boolean active) {
        this.progress = progress;
        this.redActive = active;
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    public int centerX;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is shared, so stroke style is set again on each draw after the text pass left
        // it on FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setStrokeWidth(10);


        if (redActive) {
            paint.setColor(colorRed);
        } else {
            paint.setColor(Color.GREEN);
        }
        // Right and bottom are diameter rather than diameter plus padding, so the arc's box is
        // diameter minus padding wide.
        arcRect.set(padding, padding, diameter, diameter);
        // Starts at -180 degrees, the leftmost point; progress 25 gives a 90-degree sweep ending
        // at the top.
        canvas.drawArc(arcRect, -180, PriceFormatter.toFloat(progress * 3.6, 0F), false, paint);

        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        String text = PriceFormatter.formatDecimal(progress, 0) + "%";
        canvas.drawText(text, padding / 2 + diameter / 2, padding + diameter / 2, paint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always requests a square of diameter plus padding.
        setMeasuredDimension(PriceFormatter.toInt(diameter + padding), PriceFormatter.toInt(diameter + padding));
    }


    public void setOnTipClickListener(TipClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    public void setColorRed(int colorRed) {
        this.colorRed = colorRed;
    }

    public interface TipClickListener {
    }
}
