/*
 * Shows a modal, non-cancelable loading dialog whose four progress bars fill one after another in
 * a repeating loop. onCreate calls four steps in order: set window behaviour, inflate the layout
 * and look up the bars, pick colours and an optional container background from the type of the
 * Context passed in, then start the chained fill animation. setLayout must run before the theme
 * and animation steps, because both use the view fields it assigns. The inner ProgressBarAnimation
 * maps each frame's interpolated time onto a bar's progress value.
 */
package com.veltazo.office.uxcontrol.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.facebook.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.slide.UxSlideEditorActivity;

public class DocumentOpenProgress extends AlertDialog {
    /**
     * Kept apart from getContext() so setProgressTheme can test the exact Context passed in
     * against the editor activity classes.
     */
    private Context mDocumentContext;

    private LinearLayout mContainer;
    private ProgressBar mProgressBar1;
    private ProgressBar mProgressBar2;
    private ProgressBar mProgressBar3;
    private ProgressBar mProgressBar4;

    public DocumentOpenProgress(Context context) {
        super(context);
        mDocumentContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: setLayout assigns mContainer and the four bars, and setProgressTheme
        // and startAnimation would hit null fields if they ran first.
        initDialog();
        setLayout();
        setProgressTheme();
        startAnimation();
    }


    private void initDialog() {
        // Back and outside touches cannot close the dialog, so only the owning code can dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The transparent window background leaves only the inflated layout visible instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setLayout() {
        // The throwaway LinearLayout parent with attachToRoot false lets the root's layout
        // parameters be resolved without attaching the view to that parent.
        View progressView =
            getLayoutInflater().inflate(com.veltazo.office.reader.team.R.layout.document_open_progress,
                                        new LinearLayout(getContext()), false);
        setContentView(progressView);

        mContainer = (LinearLayout) progressView.findViewById(com.veltazo.office.reader.team.R.id.progress_container);

        mProgressBar1 = (ProgressBar) progressView.findViewById(com.veltazo.office.reader.team.R.id.progress1);
        mProgressBar2 = (ProgressBar) progressView.findViewById(com.veltazo.office.reader.team.R.id.progress2);
        mProgressBar3 = (ProgressBar) progressView.findViewById(com.veltazo.office.reader.team.R.id.progress3);
        mProgressBar4 = (ProgressBar) progressView.findViewById(com.veltazo.office.reader.team.R.id.progress4);
    }

    private void setProgressTheme() {
        // Every branch below overwrites both colours, so these zero starting values are never
        // applied to a bar.
        int progressTintColor = 0;
        int progressBackground = 0;

        // 문서 유형별 로딩창 테마 변경
        if (mDocumentContext instanceof UxSheetEditorActivity ) {
            // Sheet, slide and PDF contexts each get their own colour pair and container drawable.
            progressTintColor = 0xff51b41b;
            progressBackground = 0xffd8f2b7;
            mContainer.setBackgroundResource(com.veltazo.office.reader.team.R.drawable.p7_loading_ico_xlsx);
        } else if (mDocumentContext instanceof UxSlideEditorActivity) {
            progressTintColor = 0xfffd8900;
            progressBackground = 0xffffe4ca;
            mContainer.setBackgroundResource(com.veltazo.office.reader.team.R.drawable.p7_loading_ico_pptx);
        } else if (mDocumentContext instanceof UxPdfViewerActivity) {
            progressTintColor = 0xfff95c5c;
            progressBackground = 0xffffdcdc;
            mContainer.setBackgroundResource(com.veltazo.office.reader.team.R.drawable.p7_loading_ico_pdf);
        } else {
            // Any other context keeps the container's layout background and gets only a fallback
            // colour pair.
            progressTintColor = 0xff1d7ff9;
            progressBackground = 0xffcbe3fb;
        }

        // The background colour shows through the unfilled part of each bar.
        mProgressBar1.setBackgroundColor(progressBackground);
        mProgressBar2.setBackgroundColor(progressBackground);
        mProgressBar3.setBackgroundColor(progressBackground);
        mProgressBar4.setBackgroundColor(progressBackground);

        // setProgressTintList exists only from API 21, so older devices tint the progress drawable
        // with a colour filter instead.
        if (Build.VERSION.SDK_INT >= 21) {
            mProgressBar1.setProgressTintList(ColorStateList.valueOf(progressTintColor));
            mProgressBar2.setProgressTintList(ColorStateList.valueOf(progressTintColor));
            mProgressBar3.setProgressTintList(ColorStateList.valueOf(progressTintColor));
            mProgressBar4.setProgressTintList(ColorStateList.valueOf(progressTintColor));
        } else {
            // API 21 미만에서의 틴트 처리
            if (mProgressBar1.getProgressDrawable() != null) {
                // SRC_IN replaces the drawable's colour with the tint wherever the drawable is
                // opaque. Bars without a progress drawable are skipped.
                mProgressBar1.getProgressDrawable()
                             .setColorFilter(progressTintColor, android.graphics.PorterDuff.Mode.SRC_IN);
            }
            if (mProgressBar2.getProgressDrawable() != null) {
                mProgressBar2.getProgressDrawable()
                             .setColorFilter(progressTintColor, android.graphics.PorterDuff.Mode.SRC_IN);
            }

            if (mProgressBar3.getProgressDrawable() != null) {
                mProgressBar3.getProgressDrawable()
                             .setColorFilter(progressTintColor, android.graphics.PorterDuff.Mode.SRC_IN);
            }

            if (mProgressBar4.getProgressDrawable() != null) {
                mProgressBar4.getProgressDrawable()
                             .setColorFilter(progressTintColor, android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Bar 1 fills over 600 ms; its end listener starts bar 2, and so on through bar 4. Bar 4's end
     * posts a new call to this method, so one cycle takes 4 × 600 = 2400 ms and the sequence
     * starts again.
     */
    private void startAnimation() {
        // All four bars are reset first, so after bar 4 completes every bar empties together
        // before bar 1 refills.
        mProgressBar1.setProgress(0);
        mProgressBar2.setProgress(0);
        mProgressBar3.setProgress(0);
        mProgressBar4.setProgress(0);

        // The range runs from 0 to 100, which fills a bar only when its max is the ProgressBar
        // default of 100.
        ProgressBarAnimation anim1 = new ProgressBarAnimation(mProgressBar1, 0, 100);
        anim1.setDuration(600);
        // A repeat count of 0 plays each animation once; the listeners, not repetition, drive the
        // sequence.
        anim1.setRepeatCount(0);
        anim1.setRepeatMode(0);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ProgressBarAnimation anim2 = new ProgressBarAnimation(mProgressBar2, 0, 100);
                anim2.setDuration(600);
                anim2.setRepeatCount(0);
                anim2.setRepeatMode(0);
                anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ProgressBarAnimation anim3 = new ProgressBarAnimation(mProgressBar3, 0, 100);
                        anim3.setDuration(600);
                        anim3.setRepeatCount(0);
                        anim3.setRepeatMode(0);
                        anim3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ProgressBarAnimation anim4 = new ProgressBarAnimation(mProgressBar4, 0, 100);
                                anim4.setDuration(600);
                                anim4.setRepeatCount(0);
                                anim4.setRepeatMode(0);
                                anim4.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The no-argument Handler binds to the looper of the
                                        // thread running this callback. The restart is posted so
                                        // it runs after the current animation-end callback has
                                        // returned, not inside it.
                                        Handler handler = new Handler();
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAnimation();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                mProgressBar4.startAnimation(anim4);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        mProgressBar3.startAnimation(anim3);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mProgressBar2.startAnimation(anim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Only bar 1 is started here; bars 2 to 4 start from the end listeners nested above.
        mProgressBar1.startAnimation(anim1);
    }

    /**
     * Animates a bar's progress without touching its drawing transform, by setting progress on
     * every animation frame.
     */
    class ProgressBarAnimation extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // This is a linear step between from and to, driven by interpolatedTime (0 to 1 after
            // the animation's interpolator). For example, from 0 to 100 at 0.255 gives 25.5.
            float value = from + (to - from) * interpolatedTime;
            // The int cast truncates, so 25.5 becomes 25, and a bar only reaches 100 on the final
            // frame.
            progressBar.setProgress((int) value);
        }
    }
}
