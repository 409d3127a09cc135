/*
 * Animates a scan by drawing a moving gradient band over a transparent layout. startScan runs an
 * RxJava interval on the main thread, and each tick pushes scanOffset down and requests a redraw.
 * onDraw paints a band whose bottom edge sits at that offset. stopScan cancels the timer through
 * the stored Disposable and resets the offset so the band disappears.
 */
package app.certify.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zennotec.yhy.ys.R;

import app.display.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class ScanView extends RelativeLayout {
    /**
     * Screen size in pixels, captured at construction. The drawing code uses the view's measured
     * size instead.
     */
    public int windowHeight;
    public int windowWidth;
    public Disposable disposable;
    public Paint scanPaint;
    /**
     * Bottom edge of the band in pixels from the top of the view. A value of 0 draws nothing.
     */
    public float scanOffset;

    public static final void bindDisposable(ScanView scanView, Disposable disposable) {
        Intrinsics.checkNotNullParameter(scanView, "this$0");
        scanView.disposable = disposable;
    }

    // Moves the scan line down by 15px per tick and restarts it after one and a half view heights
    public static final void advanceScan(ScanView scanView, Long tick) {
        Intrinsics.checkNotNullParameter(scanView, "this$0");
        // Example: a measured height of 601 gives 601/2 = 300 by integer division, times 3 = 900.
        // The offset runs 15, 30, up to 885, and the tick that reaches 900 resets it to 0. That is
        // a cycle of 60 ticks, about 1.2 s at 20 ms each.
        float offset = scanView.scanOffset + 15.0f;
        scanView.scanOffset = offset;
        if (offset >= ((float) (scanView.getMeasuredHeight() / 2)) * 3.0f) {
            scanView.scanOffset = 0.0f;
        }
        // Requests a redraw so onDraw paints the band at the new offset.
        scanView.invalidate();
    }

    public ScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.windowWidth = DisplayUtils.INSTANCE.getScreenSize(context).x;
        this.windowHeight = DisplayUtils.INSTANCE.getScreenSize(context).y;
        this.scanPaint = new Paint();
        // Layouts skip onDraw by default. This turns drawing back on so the band can appear.
        setWillNotDraw(false);
        setBackgroundResource(R.color.transparent);
    }

    public final void startScan() {
        // The first tick comes after 100ms, then one every 20ms, on the main thread. The
        // Disposable is stored on subscribe so stopScan can cancel it. A second call cancels the
        // stored timer before starting a new one.
        Disposable previous = this.disposable;
        if (previous != null) {
            previous.dispose();
        }
        Observable.interval(100L, 20L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> bindDisposable(this, disposable)).subscribe(tick -> advanceScan(this, tick));
    }

    public final void stopScan() {
        Disposable current = this.disposable;
        if (current != null) {
            current.dispose();
        }
        // With offset 0 the band spans from 0 to 0, so this redraw clears it. The Disposable stays
        // in the field, and disposing it again on a later call has no effect.
        this.scanOffset = 0.0f;
        invalidate();
    }

    public final Disposable getDisposable() {
        return this.disposable;
    }

    public final Paint getScanPaint() {
        return this.scanPaint;
    }

    public final float getScanVar() {
        return this.scanOffset;
    }

    public final int getWindowHeight() {
        return this.windowHeight;
    }

    public final int getWindowWidth() {
        return this.windowWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The band is at most half the view width tall. Example: width 400 gives halfWidth 200, so
        // offset 150 draws from 0 to 150 and offset 300 draws from 100 to 300.
        int measuredWidth = getMeasuredWidth() / 2;
        float fullWidth = (float) getMeasuredWidth();
        float offset = this.scanOffset;
        float halfWidth = (float) measuredWidth;
        float top = offset <= halfWidth ? 0.0f : offset - halfWidth;
        int beginColor = getResources().getColor(R.color.scan_begin);
        int endColor = getResources().getColor(R.color.scan_end);
        // The gradient runs vertically from scan_begin at the band's top to scan_end at its bottom
        // edge, and CLAMP extends the end colors past that span. It is rebuilt on each frame
        // because the band moves.
        LinearGradient linearGradient = new LinearGradient(0.0f, top, 0.0f, this.scanOffset, beginColor, endColor, Shader.TileMode.CLAMP);
        this.scanPaint.setShader(linearGradient);
        canvas.drawRect(0.0f, top, fullWidth, this.scanOffset, this.scanPaint);
        // Children are drawn after onDraw, so they appear on top of the band.
        super.onDraw(canvas);
    }

    public final void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public final void setScanPaint(Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "<set-?>");
        this.scanPaint = paint;
    }

    /**
     * A new offset shows only after the next redraw, and the next tick counts on from it.
     */
    public final void setScanVar(float scanOffset) {
        this.scanOffset = scanOffset;
    }

    public final void setWindowHeight(int height) {
        this.windowHeight = height;
    }

    public final void setWindowWidth(int width) {
        this.windowWidth = width;
    }
}
