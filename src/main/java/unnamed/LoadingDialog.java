/*
 * Dialog that plays a raw GIF once and then closes itself. onCreate inflates the layout, and Glide
 * loads the GIF into the binding's image view. A failed load dismisses the dialog at once. A
 * successful load limits playback to one loop and registers a DismissOnReadyTarget, whose
 * onAnimationEnd dismisses this dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zennotec.yhy.ys.R;

import app.ui.binding2.DialogGaverBinding;

public final class LoadingDialog extends Dialog {

    public DialogGaverBinding binding;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogGaverBinding.inflate(getLayoutInflater());
        // The content view and image view are both taken from the binding just inflated.
        setContentView(binding == null ? null : binding.getRoot());
        ImageView imageView = binding == null ? null : binding.imageView;
        Glide
                .with(getContext())
                .asGif()
                .load(R.raw.gavel)
                .listener(new RequestListener<GifDrawable>() {
                    // 加载失败，关闭dialog
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        dismiss();
                        return false;
                    }

                    // 加载完毕，注册动画监听，监听动画播放完成时关闭dialog
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            // With a single loop the animation reaches its end after one play, and
                            // that end is what fires onAnimationEnd and the dismiss.
                            resource.setLoopCount(1);
                            resource.registerAnimationCallback(new DismissOnReadyTarget(LoadingDialog.this));
                        }
                        // Returning false lets Glide go on to put the resource into the image view
                        // and start it.
                        return false;
                    }
                })
                .into(imageView);
        // Back presses and outside taps cannot close the dialog, so it closes on a failed load, at
        // the end of the animation, or when other code calls dismiss.
        setCancelable(false);
    }
}
