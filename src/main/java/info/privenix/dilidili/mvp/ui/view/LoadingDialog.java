/*
 * A loading dialog with a spinner that runs while it is showing; it ignores outside touches and
 * needs two back presses within two seconds to cancel.
 */
package info.privenix.dilidili.mvp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import info.privenix.dilidili.R;

public class LoadingDialog extends Dialog {
    RotateLoading rotateLoading;
    private long lastBackPressTime = 0;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        rotateLoading = findViewById(R.id.rotateloading);
    }

    @Override
    public void onBackPressed() {
        // A press at 6500 ms after one at 5000 is 1500 ms apart and cancels; a press at 7500 only
        // shows the hint again and restarts the window.
        if(System.currentTimeMillis() - lastBackPressTime > 2000){
            Toast.makeText(getContext(), "再按一次取消", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }else{
            cancel();
        }

    }

    @Override
    public void show() {
        try {
            if(!isShowing()) {
                // Dialog runs onCreate inside the first show, so rotateLoading is assigned before
                // start is called here.
                super.show();
                rotateLoading.start();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void hide() {
        try {
            rotateLoading.stop(null);
            // Dismisses rather than only hiding, so the window is removed.
            dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
