/*
 * Full-screen splash that animates the logo and two text lines, then opens MainActivity and
 * finishes itself after a two-second countdown. Status bar hiding uses the WindowInsetsController
 * on API 30 and above and the legacy fullscreen flag below that. onDestroy cancels the countdown.
 */
package com.galvador.webtopdf.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvador.webtopdf.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SplashScreenActivity extends AppCompatActivity {

    public HashMap viewCache;

    /**
     * Set in onCreate and cancelled in onDestroy, which relies on it being non-null.
     */
    public CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // getInsetsController is only called on API 30 and above; older versions take the flag
        // branch.
        boolean android11 = Build.VERSION.SDK_INT >= 30;

        if (android11) {
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            WindowInsetsController insetsController = window.getInsetsController();
            // If the controller is null, the status bar stays visible.
            if ( insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.anim_top);
        ((ImageView) this.findCachedView(R.id.imgLogo)).startAnimation(topAnim);

        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.anim_bottom);
        ((TextView)this.findCachedView(R.id.tvMHMLViewer)).startAnimation(bottomAnim);
        ((TextView)this.findCachedView(R.id.tvDescription)).startAnimation(bottomAnim);

        // Runs 2000 ms with 1000 ms ticks. onTick does nothing, so only onFinish has any effect.
        this.timer = new CountDownTimer(2000L, 1000L) {
            @Override
            public void onFinish() {

                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing removes the splash, so Back from the main screen does not return to
                // it.
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash before two seconds pass must not open the main screen.
        this.timer.cancel();
    }

    /**
     * A missing id caches null and is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
