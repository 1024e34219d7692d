/*
 * A WebView that tells an optional TouchListener whenever a touch ends, while still passing every
 * event to the normal WebView handling.
 */
package info.privenix.dilidili.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {
    public interface TouchListener {
        void onTouchUp();
    }

    private TouchListener touchListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if(touchListener == null)
                    return super.onTouchEvent(event);
                // There is no break after this call: control falls through to default, so the
                // WebView still handles the up event after the listener runs.
                touchListener.onTouchUp();
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setTouchListener(TouchListener touchListener){
        this.touchListener = touchListener;
    }
}
