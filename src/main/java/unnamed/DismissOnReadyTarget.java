/*
 * Animation callback that, when the animation it is registered on ends, clears the conference
 * gavel flag and dismisses the dialog passed to its constructor.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;

public final class DismissOnReadyTarget extends Animatable2Compat.AnimationCallback {

    public final LoadingDialog loadingDialog;

    public DismissOnReadyTarget(LoadingDialog loadingDialog) {
        super();
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        ConferenceFragment.Companion.setGavelShowing(false);
        this.loadingDialog.dismiss();
    }
}
