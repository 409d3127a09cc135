/*
 * Provides a signature pad. Touches become smoothed strokes drawn onto an off-screen, screen-sized
 * bitmap, and onDraw paints a dashed rounded frame, then a prompt while nothing is signed, then
 * that bitmap on top. The signed flag links the parts: a touch-down sets it, clearSign clears it
 * together with the path and bitmap, and onDraw shows the prompt only while it is false. saveSign
 * writes the current bitmap to a file and returns a rotated copy.
 */
package com.zennotec.note.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zennotec.yhy.ys.R;

import app.conference.CallManager;
import app.display.DisplayUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

public final class SignView extends RelativeLayout {

    @NotNull
    public Path path;
    @NotNull
    public Paint dottedLinePaint;
    @NotNull
    public Paint textPaint;
    @NotNull
    public Paint penPaint;
    @NotNull
    public Bitmap signBitmap;
    @NotNull
    public Canvas canvas;
    /**
     * The previous touch point. It serves as the control point of the next curve segment and is
     * updated on every move.
     */
    public float lastX;
    public float lastY;
    public final float linePadding;//虚线的外边距
    /**
     * setSign changes this flag without touching the bitmap, so it only hides or shows the prompt.
     */
    public boolean signed;

    @NotNull
    public final Paint getDottedLinePaint() {
        return this.dottedLinePaint;
    }

    public final float getLinePadding() {
        return this.linePadding;
    }

    @NotNull
    public final Path getMPath() {
        return this.path;
    }

    public final boolean isSigned(){
        return signed;
    }

    public final void setSign(boolean signed) {
        this.signed = signed;
    }

    /**
     * Resetting the path matters as much as replacing the bitmap: onTouchEvent redraws the whole
     * accumulated path on every move, so old strokes would reappear otherwise. The call to
     * invalidate lets the prompt show again.
     */
    public final void clearSign() {
        path.reset();
        signed = false;
        DisplayUtils displayUtils = DisplayUtils.INSTANCE;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Point point = displayUtils.getScreenSize(context);
        Bitmap bitmap = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(point.x, po…,Bitmap.Config.ARGB_8888)");
        this.signBitmap = bitmap;
        this.canvas.setBitmap(this.signBitmap);
        this.invalidate();
    }

    /**
     * Writes the unrotated bitmap's bytes to the file, replacing its contents. It returns a
     * separate copy rotated 90 degrees about the origin, so the file and the returned image differ
     * in orientation.
     */
    @NotNull
    public final Bitmap saveSign(@NotNull File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        byte[] bytes = ConvertUtils.bitmap2Bytes(this.signBitmap);
        Intrinsics.checkNotNullExpressionValue(bytes, "bitmap2Bytes(signPicBmp)");
        FilesKt.writeBytes(file, bytes);
        Bitmap rotated = ImageUtils.rotate(this.signBitmap, 90, 0.0F, 0.0F);
        Intrinsics.checkNotNullExpressionValue(rotated, "rotate(signPicBmp,90,0f,0f)");
        return rotated;
    }

    public final void setDottedLinePaint(@NotNull Paint dottedLinePaint) {
        Intrinsics.checkNotNullParameter(dottedLinePaint, "<set-?>");
        this.dottedLinePaint = dottedLinePaint;
    }

    public final void setMPath(@NotNull Path path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // One paint serves two passes over the same rectangle, inset by linePadding and with
        // 4-pixel corner radii: first a dashed border stroke, then a fill in the inner colour.
        this.dottedLinePaint.setColor(this.getResources().getColor(R.color.line_color, (Resources.Theme)null));
        this.dottedLinePaint.setStyle(Paint.Style.STROKE);
        this.dottedLinePaint.setStrokeWidth(2.0F);
        canvas.drawRoundRect(new RectF(this.linePadding, this.linePadding, (float)this.getMeasuredWidth() - this.linePadding, (float)this.getMeasuredHeight() - this.linePadding), 4.0F, 4.0F, this.dottedLinePaint);
        this.dottedLinePaint.setColor(this.getResources().getColor(R.color.inner_color, (Resources.Theme)null));
        this.dottedLinePaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(this.linePadding, this.linePadding, (float)this.getMeasuredWidth() - this.linePadding, (float)this.getMeasuredHeight() - this.linePadding), 4.0F, 4.0F, this.dottedLinePaint);
        // The prompt is centred horizontally because textPaint uses centre alignment. The sub-line
        // sits 100 pixels lower ('d' is char code 100) and uses half the text size.
        if (!this.isSigned()) {
            String text = CallManager.instance.getTextConfig().getSignAreaLimit();
            float textX = (float)this.getMeasuredWidth() / 2.0F;
            float textY =  (float)this.getMeasuredHeight() / 2.0F;
            Paint paint = this.textPaint;
            paint.setTextSize(100.0F);
            Unit unit = Unit.INSTANCE;
            canvas.drawText(text, textX, textY, paint);
            String subText = CallManager.instance.getTextConfig().getSignSubAreaLimit();
            float subTextX = (float)this.getMeasuredWidth() / 2.0F;
            float subTextY = (float)this.getMeasuredHeight() / 2.0F + (float)'d';
            Paint subPaint = this.textPaint;
            subPaint.setTextSize(50.0F);
            Unit subUnit = Unit.INSTANCE;
            canvas.drawText(subText, subTextX, subTextY, subPaint);
        }

        // The bitmap is drawn last among the custom layers, so strokes sit over the frame and the
        // prompt. It is placed at the view's origin with no scaling.
        canvas.drawBitmap(this.signBitmap, 0.0F, 0.0F, null);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        switch(event.getAction()) {
        // Action codes 0, 1 and 2 are MotionEvent down, up and move. A down starts a new subpath
        // at the touch point.
        case 0:
            this.signed = true;
            this.lastX = event.getX();
            this.lastY = event.getY();
            this.path.moveTo(this.lastX, this.lastY);
            break;
        case 1:
            this.canvas.save();
            break;
        case 2:
            // Each move adds a quadratic curve from the last point, which also serves as the
            // control point, to the midpoint between the last and the new point. For example, last
            // (100,100) and new (120,140) end the curve at (110,120). The whole path is then
            // redrawn into the bitmap.
            float endX = (float)((this.lastX + event.getX()) / (float)2);
            float endY = (float)((this.lastY + event.getY()) / (float)2);
            float startX = this.lastX;
            float startY = this.lastY;
            this.path.quadTo(startX, startY, endX, endY);
            this.canvas.drawPath(this.path, this.penPaint);
            this.lastX = event.getX();
            this.lastY = event.getY();
            this.path.moveTo(endX, endY);
        }

        // Returning true for every action keeps the following move and up events coming to this
        // view.
        this.invalidate();
        return true;
    }

    public SignView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.linePadding = 2.0F;
        this.path = new Path();
        this.canvas = new Canvas();
        Point point = DisplayUtils.INSTANCE.getScreenSize(context);
        Bitmap bitmap = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(point.x,poi…,Bitmap.Config.ARGB_8888)");
        this.signBitmap = bitmap;
        this.textPaint = new Paint();
        this.textPaint.setColor(this.getResources().getColor(R.color.signAlert, (Resources.Theme)null));
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.dottedLinePaint = new Paint();
        this.dottedLinePaint.setAntiAlias(true);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{20.0F, 20.0F}, 0.0F);
        this.dottedLinePaint.setPathEffect((PathEffect)dashPathEffect);
        this.penPaint = new Paint();
        this.penPaint.setStyle(Paint.Style.STROKE);
        this.penPaint.setStyle(Paint.Style.FILL);
        // Only the last setStyle call takes effect, so the pen draws a 15-pixel black anti-aliased
        // line that is both filled and stroked.
        this.penPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.penPaint.setStrokeWidth(15.0F);
        this.penPaint.setColor(Color.BLACK);
        this.penPaint.setAntiAlias(true);
        this.canvas.setBitmap(this.signBitmap);
    }
}
