/*
 * A pill-shaped on/off switch that draws itself: onDraw paints the track green or grey from isOn,
 * with a white knob at the right or left end. setOn changes the state from code and redraws
 * without notifying anyone. Only a click toggles the state and then calls the SwitchChangeListener
 * with the view id, and clicks work only after setAutoChange.
 */
package cn.i19e.mobilecheckout.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：绿色为开、灰色为关。setAutoChange 后点击即切换，并通知 SwitchChangeListener。
 */
public class Switch extends View implements View.OnClickListener {

    public interface SwitchChangeListener {
        void stateChange(int viewId, boolean isOn);
    }

    /**
     * Reused by every onDraw, so drawing allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOn;
    private SwitchChangeListener listener;

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchChangeListener(SwitchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 点击时自动切换开关状态
     */
    public void setAutoChange() {
        // Without this call a click does nothing, and the state changes only through setOn.
        setOnClickListener(this);
    }

    public void setOn(boolean on) {
        isOn = on;
        // invalidate schedules onDraw so the new colour and knob position show.
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so it receives the new value.
        setOn(!isOn);
        if (listener != null) {
            listener.stateChange(getId(), isOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default size is 52 by 30 dp scaled by density: at density 2 that is 104 by 60 px,
        // which resolveSize then fits to the parent's spec.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        rect.set(0, 0, w, h);
        paint.setColor(isOn ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xBD, 0xBD, 0xBD));
        // A corner radius of h/2 turns both ends into half circles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is h/2 - 3, leaving a 3 px margin: with h = 60 it is 27 px, centred at x
        // 30 when off or w - 30 when on.
        canvas.drawCircle(isOn ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
