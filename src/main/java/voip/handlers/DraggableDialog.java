/*
 * Dialog the user can drag across the screen. Each touch move starts a Scroller animation of the
 * window position, and a Handler message loop copies every scroll step into the window's layout
 * params and reapplies them through the WindowManager. The layout params are fetched only when the
 * window is attached, so dragging depends on that having happened; dismiss stops the animation and
 * drops pending steps before closing.
 */
package voip.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Scroller;

public class DraggableDialog extends Dialog implements Handler.Callback {
    public Activity activity;
    /**
     * Requested window width; 0 keeps the layout's own width. It is read only when the window is
     * attached, so set it before showing.
     */
    public int width;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public DraggableDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DraggableDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public DraggableDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public WindowManager windowManager;
    /**
     * Follows the same rule as width: 0 leaves the height alone, and it must be set before the
     * window is attached.
     */
    public int height;

    /**
     * Touch position at ACTION_DOWN, used as the origin for the delta of each later move.
     */
    public float touchDownX;
    public float touchDownY;
    public float deltaX;
    public float deltaY;
    public int startX;
    public int startY;

    public WindowManager.LayoutParams layoutParams;

    public Scroller scroller;
    public Handler handler;


    public void setHeight(int height) {
        this.height = height;
    }


    // Message that drives each step of the drag scroll animation
    public static final int SCROLL_MSG = 0x711;

    @Override
    public void dismiss() {
        // Aborting the scroll and removing queued SCROLL_MSG messages stops handleMessage from
        // updating the window layout after the dialog is gone.
        scroller.abortAnimation();
        handler.removeMessages(SCROLL_MSG);
        super.dismiss();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SCROLL_MSG) {
            // computeScrollOffset returns true while a scroll runs; each step moves the window and
            // posts the next message, so the loop ends by itself once the scroll finishes.
            if (scroller.computeScrollOffset()) {
                layoutParams.x = scroller.getCurrX();
                layoutParams.y = scroller.getCurrY();
                windowManager.updateViewLayout(getWindow().getDecorView(), layoutParams);
                handler.obtainMessage(SCROLL_MSG).sendToTarget();
            }
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
        if(width!=0){
            layoutParams.width = width;
        }
        if(height!=0){
            layoutParams.height = height;
        }
        windowManager.updateViewLayout(getWindow().getDecorView(), layoutParams);
        startX = layoutParams.x;
        startY = layoutParams.y;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the down point, not from the previous move. For
                // example, after a down at x 100, moves to 120 and then 130 start scrolls of 20
                // and 30 from the window's current x.
                deltaX = event.getX() - touchDownX;
                deltaY = event.getY() - touchDownY;
                scrollBy(deltaX, deltaY);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void init(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        scroller = new Scroller(context);
        handler = new Handler(this);
    }

    private void scrollBy(float dx, float dy) {
        scroller.startScroll(layoutParams.x, layoutParams.y, (int) dx, (int) dy);
        handler.obtainMessage(SCROLL_MSG).sendToTarget();
    }
}
