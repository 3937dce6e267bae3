/*
 * Splash screen that fills a progress bar from 0 to 100 over three seconds, slowing as it nears
 * the end. When the animation finishes it opens MainActivity and closes itself. The animator's end
 * callback is the only way forward from this screen.
 */
package mons.ster.mod;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class school extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preload);
        ProgressBar progressBar = findViewById(R.id.loading);
        Window window = getWindow();
        // The window must draw system bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#000000"));
        ObjectAnimator animator = ObjectAnimator.ofArgb(progressBar, "progress", 0, 100);
        animator.setDuration(3000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Finishing right after starting MainActivity removes the splash from the back
                // stack, so Back cannot return to it.
                school.this.startActivity(new Intent(school.this, MainActivity.class));
                school.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }
}
