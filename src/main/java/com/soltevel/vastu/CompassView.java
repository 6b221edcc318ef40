/*
 * Draws a compass bitmap centred in the view and rotated opposite to the stored bearing, so the
 * dial turns against the heading. onMeasure records the view size that onDraw uses for centring,
 * and setBearing only stores the angle, which is read at the next draw.
 */
package com.soltevel.vastu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CompassView extends View{

    private Matrix matrix;
    /**
     * Static, so one anti-aliased Paint is shared by every instance.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap compassBitmap;
    private int viewWidth=0;
    private int viewHeight=0;
    private float bearing;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        matrix = new Matrix();
        compassBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.compass);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cBw=compassBitmap.getWidth();
        int cBh=compassBitmap.getHeight();

        int cVw=canvas.getWidth();
        int cVh=canvas.getHeight();
        // Each draw shrinks the bitmap by 15 percent while either side exceeds the canvas, and the
        // result replaces the field, so the shrink is permanent. A 1000-pixel bitmap on an
        // 800-pixel canvas becomes 850 on the first draw and 722 on the next.
        if (cBw>cVw || cBh > cVh) {
            compassBitmap = Bitmap.createScaledBitmap(compassBitmap, (int)(cBw*0.85), (int)(cBh*0.85), true);
        }


        int compassCentrePointX = compassBitmap.getWidth() / 2;
        int compassCentrePointY = compassBitmap.getHeight() / 2;

        int viewCentrePointX = viewWidth / 2;
        int viewCentrePointY = viewHeight / 2;

        // The bearing is negated so the dial turns against the heading, then truncated to whole
        // degrees. For example, 90.7 gives 269.3, which becomes 269; 0 gives 360, which is the
        // same as no rotation.
        int angle = (int)(360.0f - bearing);

        this.matrix.reset();
        // The rotation is about the bitmap's own centre; the translation then moves that centre
        // onto the view's centre.
        this.matrix.setRotate(angle,
                compassCentrePointX, compassCentrePointY);

        this.matrix.postTranslate(viewCentrePointX - compassCentrePointX,
                viewCentrePointY - compassCentrePointY);
        canvas.drawBitmap(compassBitmap, matrix, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the raw spec sizes whatever the measure mode is, so the view fills whatever space
        // its parent offers.
        viewWidth=MeasureSpec.getSize(widthMeasureSpec);
        viewHeight=MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Stores only; nothing here calls invalidate, so the new angle appears at the next draw.
     */
    public void setBearing(float bearing) {
        this.bearing = bearing;

    }
}
