/*
 * Flies a bitmap snapshot of one view across the activity's window to another view's place on the
 * screen. The setters only store values and return this, so calls can be chained. attachActivity,
 * setTargetView and setDestView must all run before startAnimation, which reads them at once.
 * startAnimation draws the target into a bitmap, puts an ImageView holding it on the decor view,
 * animates its X and Y between the two screen positions, takes the copy off the decor when the
 * animation ends, and also passes the animator to the caller's listener.
 */
package talsabex.kg.a4pics1word2018;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a copy of the target view over the activity's window, from the target's place on the
 * screen to the dest view's place, and removes the copy at the end.
 */
public class CircleAnimationUtils {
    private Activity activity;
    private View targetView;
    private View destView;
    /**
     * Stays 0 unless setMoveDuration is called, in which case the copy jumps straight to the
     * destination.
     */
    private long moveDuration;
    private Animator.AnimatorListener animatorListener;

    public CircleAnimationUtils attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CircleAnimationUtils setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public CircleAnimationUtils setMoveDuration(long moveDuration) {
        this.moveDuration = moveDuration;
        return this;
    }

    public CircleAnimationUtils setDestView(View destView) {
        this.destView = destView;
        return this;
    }

    public CircleAnimationUtils setAnimationListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        return this;
    }

    public void startAnimation() {
        // The copy goes on the window's root view, so it draws above the activity's whole content
        // and no parent of the target clips it.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int width = targetView.getWidth();
        int height = targetView.getHeight();
        // Bitmap.createBitmap throws on a width or height of 0, so the target must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        targetView.draw(new Canvas(bitmap));
        final ImageView copy = new ImageView(activity);
        copy.setImageBitmap(bitmap);
        // The copy has the target's size and is added at the decor's top-left; the animator's
        // start values then move it onto the target.
        decor.addView(copy, new FrameLayout.LayoutParams(width, height));

        int[] origin = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        // View.X and View.Y are relative to the parent, which here is the decor, so each screen
        // position has the decor's own origin subtracted. For example, with the decor at (0, 63)
        // and the target at (100, 400), the copy starts at X 100, Y 337.
        decor.getLocationOnScreen(origin);
        targetView.getLocationOnScreen(from);
        destView.getLocationOnScreen(to);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(copy,
                PropertyValuesHolder.ofFloat(View.X, from[0] - origin[0], to[0] - origin[0]),
                PropertyValuesHolder.ofFloat(View.Y, from[1] - origin[1], to[1] - origin[1]));
        animator.setDuration(moveDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the copy leaves the decor either
                // way.
                decor.removeView(copy);
            }
        });
        // Added after the removal listener, so by the time this listener's onAnimationEnd runs,
        // the copy is already gone.
        animator.addListener(animatorListener);
        animator.start();
    }
}
