package com.sydalio.android.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydalio.android.R;

/**
 *Helping class for showing loading and other custom proper progress activity
 *it can be used as a progress dialog alternative creating a view programmatically
 * a instance you can simply called simply below instruction are need for implement these
 * <p> private CustomProgress customProgress;</p>
 * <p>customProgress = new CustomProgress(ActivityName.this);</p>
 * <P>customProgress.show();</P>
 * <p>customProgress.hide();</p>
 */
public class CustomProgress {

    private final ConstraintLayout layoutProgress;
    private final ImageView ivLoading, ivLoadingBackground;
    private final TextView tvMessage;
    private final Dialog dialog;
    private final Animation aniRotate;
    /**
     *
     * there is no message by default so we used empty string for no message
     */
    private String message = "";

    /**
     * Creates the loading dialog for the given activity.
     * @param context Specific activity you want to make Loading Dialog for
     */
    public CustomProgress(Activity context) {

        // Inflated with no parent; the dialog takes the view in setContentView below.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog, null);
        dialog = new Dialog(context, R.style.custom_dialog_theme);
        // Back or an outside tap can dismiss the dialog without hide(), so layoutProgress stays
        // VISIBLE until the next call.
        dialog.setCancelable(true);
        dialog.setContentView(view);

        layoutProgress = dialog.findViewById(R.id.layoutProgress);
        ivLoading = dialog.findViewById(R.id.ivLoading);
        ivLoadingBackground = dialog.findViewById(R.id.ivLoadingBackground);
        tvMessage = dialog.findViewById(R.id.tvMessage);

        //Initiating Animation
        aniRotate = AnimationUtils.loadAnimation(context, R.anim.rotate2_anim);

        //Setting the loading icon
        ivLoading.setImageResource(R.drawable.loading_icon);
    }// End of the constructor

    /**
     *Setting a message to show it with the loading progress
     * @param message pass the received String message
     */
    public void setMessage(String message) {
        // The text is set now, but its visibility changes only in show(). A message set while the
        // dialog is showing stays hidden if it was empty at show(). A null message makes show()
        // throw on isEmpty().
        this.message = message;
        tvMessage.setText(message);
    }// End of the setMessage()

    /**
     *Setting background image for custom progress dialog
     * @param value  0 = rectangular background, other values leave the background unchanged
     */
    public void setBackground(int value) {
        // Only 0 changes the image; no other value restores the previous background.
        if (value == 0) {
            ivLoadingBackground.setImageResource(R.drawable.rectangle_46);
        }
    }// End of the setBackground()

    /**
     * method making dialog to show
     */
    public void show() {

        //Setting message
        if (message.isEmpty()) tvMessage.setVisibility(View.GONE);
        else tvMessage.setVisibility(View.VISIBLE);

        layoutProgress.setVisibility(View.VISIBLE);
        // The rotation restarts on every show(). hide() does not cancel it, only dismisses the
        // dialog.
        ivLoading.startAnimation(aniRotate);
        dialog.show();
    }// End of the show()


    public void hide() {
        layoutProgress.setVisibility(View.GONE);
        dialog.dismiss();
    }// End of the hide()

}// End of the CustomProgress{} class
