/*
 * Decides whether a target view has stayed visible long enough by polling on a background
 * HandlerThread. start() checks for an Activity context, creates the thread and its Handler, then
 * adds a 1x1 transparent CheckView to the target's root view. That view's window-focus, attach,
 * detach and screen-on callbacks post MSG_START, MSG_CHECK, MSG_RESET and MSG_FINISH to the
 * handler. Each check combines an on-screen area ratio, a minimum visible size and a grid-based
 * occlusion test, and lastVisibleTime marks when the current unbroken visible run began. On
 * success the listener fires and MSG_FINISH removes the check view on the UI thread and quits the
 * looper.
 */
package com.kakao.adfit.common.viewable;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdLog;
import com.kakao.adfit.common.report.ErrorReporter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

public class ViewableChecker {
  private static final String TAG = "ViewableCheck";
  /**
   * Message codes read by the handler built in start(); CheckView posts them from its window and
   * broadcast callbacks.
   */
  private static final int MSG_START = 0;
  private static final int MSG_CHECK = 1;
  private static final int MSG_RESET = 2;
  private static final int MSG_FINISH = 3;

  /**
   * Defaults for the required unbroken visible time and the poll interval; setViewableDuration
   * replaces both, with the interval set to a fifth of the duration but never below 500.
   */
  private static final int DEFAULT_VIEWABLE_MILLIS   = 1000;
  private static final int DEFAULT_INTERVAL_MILLIS   = 500;

  private static final double DEFAULT_RATIO = 0.5; // 시청도 체크를 위해 화면에 보이는 비율

  /**
   * The builder converts these to pixels with the display density, so at density 2.0 the floor is
   * 400x100 px.
   */
  private static final int MIN_WIDTH_DP = 200; // DP
  private static final int MIN_HEIGHT_DP = 50; // DP

  /**
   * A 320x50 px visible ad gives a 40x6 grid; the 2 leftover pixel rows are dropped by integer
   * division.
   */
  private static final int GRID_SIZE    = 8; // px per grid cell

  public interface ViewableListener {
    void onViewableSuccess(ArrayList<String> tags);
    void onViewableError();
  }

  CheckThread       thread;
  Handler           handler;
  CheckView         checkView;

  private ArrayList<String> tags = new ArrayList<>();

  /**
   * Wall-clock start of the current run of positive checks; -1 means no run is in progress. The
   * handler thread reads and writes it.
   */
  private long      lastVisibleTime    = -1;

  private int minWidth; // minimum width of target view to be check.
  private int minHeight; // minimum height of target view to be check.

  private int viewableDurationMillis = DEFAULT_VIEWABLE_MILLIS; // milliseconds the view must stay visible.
  private double ratioThreshold      = DEFAULT_RATIO; // threshold ratio of displayed area.

  private int checkIntervalMillis    = DEFAULT_INTERVAL_MILLIS;

  private ViewableListener listener;
  private View targetView;

  private ViewableChecker(){
  }

  /**
   * Before start() creates the handler the message is dropped, so CheckView callbacks that arrive
   * earlier do nothing.
   */
  private void sendMessage(int what) {
    if(handler != null) {
      handler.sendEmptyMessage(what);
    }
  }

  private boolean hasActivityContext() {
    if(targetView == null) {
      return false;
    }
    final Context context = targetView.getContext();
    if(context == null) {
      return false;
    } else {
      if(!(context instanceof Activity)) {
        // A non-Activity context returns false, because the check view is detached through
        // Activity.runOnUiThread.
        return false;
      }
    }
    return true;
  }

  /**
   * Same test as hasActivityContext, but static and for any view.
   */
  public static boolean isActivityView(View view) {
    if(view == null) {
      return false;
    } else {
      final Context context = view.getContext();
      if (context == null) {
        return false;
      } else {
        if (!(context instanceof Activity)) {
          return false;
        }
      }
    }
    return true;
  }

  // add CheckView Only
  private void attachCheckView() {
    // The check view is added to the target's root so it shares the target's window and gets that
    // window's focus, attach and detach callbacks. This runs on the thread that calls start(), and
    // Android expects view hierarchy changes on the UI thread.
    if(!hasActivityContext()) return;
    final Context context = targetView.getContext();
    final ViewGroup viewGroup = (ViewGroup) targetView.getRootView();

    synchronized (lock) {
      checkView = new CheckView(context);
      ViewGroup.LayoutParams checkParams = new ViewGroup.LayoutParams(1, 1);
      checkView.setLayoutParams(checkParams);
      checkView.setBackgroundColor(0);
      viewGroup.addView(checkView);
    }
  }

  private void detachCheckView(){
    final Runnable detach = new Runnable() {
      @Override
      public void run() {
        synchronized (lock) {
          if (checkView != null) {
            try {
              ViewGroup viewGroup = (ViewGroup) checkView.getParent();
              if (viewGroup != null) viewGroup.removeView(checkView);
              checkView = null;
            } catch (Exception e) {
              ErrorReporter.getInstance().report(e);
            }
          }
        }
      }
    };

    // The context is read under the lock, but the removal is posted outside it. If checkView is
    // already null, nothing is posted.
    Activity activity = null;
    synchronized (lock) {
      if(checkView != null) {
        activity = (Activity) checkView.getContext();
      }
    }

    if(activity != null) {
      activity.runOnUiThread(detach);
    }
  }

  /**
   * Guards checkView, which is set in attachCheckView and cleared by the detach runnable on the UI
   * thread.
   */
  Object lock = new Object();

  public void start() {
    AdLog.d(TAG, "ViewableCheck start");

    // Without an Activity context the listener gets onViewableError and no thread is started.
    if(!hasActivityContext()) {
      AdLog.e("Incorrect View or Context");
      if (listener != null)
        listener.onViewableError();

      return;
    }

    // Because thread stays non-null after MSG_FINISH quits its looper, later start() calls do
    // nothing and a finished checker cannot be restarted.
    if(thread == null) {
      thread = new CheckThread("VT");
      thread.start();

      // Bound to the background looper, so all visibility math and listener callbacks run off the
      // UI thread.
      handler = new Handler(thread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
          AdLog.d(TAG, thread.getName() + " Message received = " + msg.what);

          // Messages that arrive before the check view exists or after it is cleared are ignored.
          if (checkView == null) {
            return;
          }

          switch (msg.what) {
            case MSG_START:
              // Focus and attach can both arrive, so the check is only queued when none is
              // pending.
              if(!hasMessages(MSG_CHECK))
                sendEmptyMessageDelayed(MSG_CHECK, 0);
              break;
            case MSG_CHECK:
              // Clears pending checks so only one MSG_CHECK chain is alive.
              removeMessages(MSG_CHECK);

              final Context context = targetView.getContext();


              // With the screen off, the run resets and polling stops until focus returns or the
              // ACTION_SCREEN_ON receiver posts MSG_CHECK.
              if(!PowerUtil.isScreenOn(context)) {
                handler.sendEmptyMessage(MSG_RESET);
                return;
              }

              boolean isScreenOff  = PowerUtil.isScreenLocked(context);

              if (context instanceof Activity) {
                // a window shown over the lock screen counts as visible
                WindowManager.LayoutParams attr = ((Activity) context).getWindow().getAttributes();
                if (attr != null && (attr.flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0) {
                  isScreenOff = false;
                }

              }


              if (isScreenOff || !targetView.isShown()) {
                // recheck less often while the view cannot be seen
                lastVisibleTime = -1;
                // With the 500 ms interval this waits 2500 ms; the 1000 ms floor applies only when
                // five intervals would be shorter.
                final int delay = 5 * checkIntervalMillis < 1000 ? 1000 : 5 * checkIntervalMillis;
                handler.sendEmptyMessageDelayed(MSG_CHECK, delay);
                return;
              }

              // With a 1000 ms duration and a 500 ms interval, the first positive check at t=0
              // starts the run, t=500 is too soon, and t=1000 succeeds. Any negative check in
              // between restarts the run.
              boolean viewable = hasViewedLongEnough();

              if (viewable) {
                if(listener != null)
                  listener.onViewableSuccess(tags);

                // The listener runs on this background thread before the finish message is queued.
                sendFinish();
              } else {
                handler.sendEmptyMessageDelayed(MSG_CHECK, checkIntervalMillis);
              }
              break;
            case MSG_RESET:
              removeMessages(MSG_CHECK);
              lastVisibleTime = -1;
              break;
            case MSG_FINISH:
              // The check view is removed on the UI thread, pending checks are dropped, and
              // quitting the looper ends the thread.
              detachCheckView();
              removeCallbacksAndMessages(null);
              lastVisibleTime = -1;
              getLooper().quit();
              break;
          }
        }
      };
      attachCheckView();
    }
  }

  class CheckThread extends HandlerThread {
    public CheckThread(String suffix) {
      this(suffix, android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    private CheckThread(String suffix, int priority) {
      // Names look like "VT437", the suffix being the current time in ms modulo 1000.
      super(suffix + (System.currentTimeMillis()%1000), priority);
    }
  }

  /**
   * Lets callers stop checking early; it does nothing before start().
   */
  public void sendFinish() {
    AdLog.d(TAG, "send finish message");

    sendMessage(MSG_FINISH);
  }

  // check if the target view is visible long enough to be viewable.
  private boolean hasViewedLongEnough() {
    boolean result = false;
    // An exception is reported and counts as not viewable, and it leaves lastVisibleTime unchanged
    // for the next round.
    try {
      if (checkViewable(targetView)) {
        long currentTime = System.currentTimeMillis();

        if (lastVisibleTime < 0) {
          lastVisibleTime = currentTime;
        }

        if(currentTime - lastVisibleTime >= viewableDurationMillis) {
          AdLog.d(TAG, "Viewability OK : " + thread.getName());
          result = true;
        }
      } else {
        lastVisibleTime = -1;
      }
    } catch (Exception e) {
      ErrorReporter.getInstance().report(e);
    }
    return result;
  }

  // check visibility of view.
  public boolean checkViewable(View target) {

    // Stays -1 when the view has zero width or height, so the ratio test below fails.
    double visibleRatio = -1;

    if(target != null && target.isShown()){ // view.isShown() is needed
      int resolutionHeight  = ScreenUtil.getScreenHeight(target.getContext());
      int resolutionWidth  = ScreenUtil.getScreenWidth(target.getContext());

      Rect globalRect = new Rect();
      target.getGlobalVisibleRect(globalRect);
      int width = globalRect.width();
      // Clamps the visible rect to the screen. For example, left 600 and right 1200 on a 1080 px
      // screen gives a width of 480.
      if(globalRect.right > resolutionWidth) {
        width = resolutionWidth - globalRect.left; // width displayed on visible area - maybe half
      }

      int height = globalRect.height();
      if(globalRect.bottom > resolutionHeight) {
        height = resolutionHeight - globalRect.top; // height displayed on visible area
      }

      int viewWidth = target.getWidth();
      int viewHeight = target.getHeight();

      if(viewWidth > 0 && viewHeight > 0) {
        // For example, a 480x100 visible part of a 600x100 view gives 0.8, which passes the
        // default 0.5.
        visibleRatio = ((double) (width * height)) / ((double) (viewWidth * viewHeight));
      }

      // The comparison is strict, so exactly 0.5 fails. The size floor below applies to the
      // clamped visible size, not the full view size.
      if(visibleRatio > ratioThreshold) { // default ratio threshold = 0.5
        if (height >= minHeight && width >= minWidth) {

          AdLog.d(TAG, "isVisibility OK, ratio = " + visibleRatio);

          final long startCheck = System.currentTimeMillis();
          // The grid pass is the costlier step, so it runs only after the cheap tests pass, and
          // its time is logged.
          final double intersectArea = ViewableChecker.getGridVisibleRatio(targetView, GRID_SIZE);
          AdLog.d(TAG, "check intersect area =" + intersectArea + ", " + (System.currentTimeMillis() - startCheck));

          if(intersectArea < 0.5)
            return false; // if less than 50% then return IMP as invalid.

          return true;
        }
      }
    }

    AdLog.d(TAG, "isVisibility NOK : " + target.isShown() + " ratio =" + visibleRatio);

    return false;
  }

  private boolean isRectOnScreen(Rect globalRect) {
    if(globalRect != null && targetView != null) {
      Context context = targetView.getContext();

      if (globalRect.right <= 0) return false;
      if (globalRect.bottom <= 0) return false;

      int resolutionWidth = ScreenUtil.getScreenWidth(context);
      if (globalRect.left >= resolutionWidth)
        return false;

      int resolutionHeight = ScreenUtil.getScreenHeight(context);
      if (globalRect.top >= resolutionHeight)
        return false;
    }

    return true;
  }

  /**
   * Shorthand for the grid test with 8 px cells.
   */
  public static double getVisibleAreaRatio(View ad) {

    return getGridVisibleRatio(ad, 8);
  }

  public static double getGridVisibleRatio(View ad, int gridSize) {
    // Split the ad into a grid, walk up the parents and mark every cell
    // covered by a view drawn above the ad; return the uncovered share.

    double visibleRatio = 0;
    // Returns 0 for a null ad or for a visible rect smaller than one cell in either direction.
    if(ad == null) return visibleRatio;

    long startTick = System.currentTimeMillis();

    Rect adRect = new Rect();
    ad.getGlobalVisibleRect(adRect);

    int adWidth = (adRect.right - adRect.left) / gridSize;
    int adHeight = (adRect.bottom - adRect.top) / gridSize;

    if(adWidth <= 0 || adHeight <= 0) return visibleRatio;

    boolean[][] covered = new boolean[adWidth][adHeight]; // grid size
    for(int x=0; x<adWidth; x++) {
      Arrays.fill(covered[x], false);
    }

    try {
      // Climbs from the ad to the root. At each level the current view becomes its parent, so
      // later siblings of every ancestor are tested as covers.
      while(ad.getParent() != null && ad.getParent() instanceof ViewGroup) {

        ViewGroup parent = (ViewGroup)ad.getParent();

        // skip the parent when the ad is the current page of a ViewPager.
        boolean isCurrentPage = false;
        // When the ViewPager child at the current item index is this view, that level's other
        // children are not scanned.
        if (parent instanceof ViewPager) {
          ViewPager viewPager = (ViewPager) parent;
          final int currentPagerIndex = viewPager.getCurrentItem();
          final View curView = viewPager.getChildAt(currentPagerIndex);
          isCurrentPage = curView.equals(ad);
        }

        if(!isCurrentPage) {
          // only siblings drawn after the ad can cover it
          boolean isAnother = false;
          // Child index follows drawing order, so only children after the ad's index are treated
          // as drawn on top of it.
          for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (child == ad) {
              isAnother = true;
            } else if (isAnother) {
              markCoveredCells(child, adRect, covered, gridSize);
            }
          }
        }

        ad = (View) ad.getParent();
      }
    } catch (Exception e) {
      throw e;
    } finally {
      // For example, 60 covered cells in a 40x6 grid of 240 gives (240-60)/240 = 0.75 visible.
      int coveredCnt = 0;
      for (int x = 0; x < covered.length; x++) {
        for (int y = 0; y < covered[0].length; y++) {
          if (covered[x][y]) {
            coveredCnt++;
          }
        }
      }

      int totalCount = adWidth * adHeight;
      visibleRatio = (totalCount - (double) coveredCnt) / totalCount;
      return visibleRatio;
    }

  }

  /**
   * Hidden views never cover. A ViewGroup with a background, or a FrameLayout with a foreground
   * and no background, covers its whole visible rect. Any other group is opened, so it covers only
   * where its children lie.
   */
  private static void markCoveredCells(View view, Rect adRect, boolean[][] grid, int gridSize) {
    if(!view.isShown()) return;

    if(view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup)view;
      Drawable background = viewGroup.getBackground();
      if(viewGroup instanceof FrameLayout && background == null) {
        background = ((FrameLayout) viewGroup).getForeground();
      }

      if(background != null) {
        markRectCells(viewGroup, adRect, grid, gridSize);
      } else {
        for(int j=0; j<viewGroup.getChildCount(); j++) {
          markCoveredCells(viewGroup.getChildAt(j), adRect, grid, gridSize);
        }
      }

    } else {
      markRectCells(view, adRect, grid, gridSize);
    }
  }

  /**
   * Cell bounds are floored. With adRect.left 0, an intersection from 4 to 20 and 8 px cells,
   * columns 0 and 1 are marked: the partly covered first cell counts, and the partly covered cell
   * at 16..24 does not.
   */
  private static void markRectCells(View view, Rect adRect, boolean[][] grid, int gridSize) {
    final Rect viewRect = new Rect();
    view.getGlobalVisibleRect(viewRect);

    final Rect intersect = new Rect();
    if(intersect.setIntersect(viewRect, adRect)) {
      final int xStart = (intersect.left - adRect.left)/gridSize;
      final int xEnd = (intersect.right - adRect.left)/gridSize;
      final int yStart = (intersect.top - adRect.top)/gridSize;
      final int yEnd = (intersect.bottom - adRect.top)/gridSize;

      for(int x=xStart; x<xEnd; x++)
        try {
          Arrays.fill(grid[x], yStart, yEnd, true);
        } catch (Exception e) {
          throw e;
        }
    }
  }

  /**
   * Unlike checkViewable, this falls back to the measured size, returns 0 for a null or hidden
   * view, returns -1 when no size is known, and does no grid test.
   */
  public static double getVisibleRatio(View view) {

    double visibleRatio = 0.0;
    int availableWidth  = 0;
    int availableHeight = 0;
    if (view != null && view.isShown()) {
      int resolutionHeight  = ScreenUtil.getScreenHeight(view.getContext());
      int resolutionWidth  = ScreenUtil.getScreenWidth(view.getContext());

      Rect globalRect = new Rect();
      view.getGlobalVisibleRect(globalRect);
      availableWidth = globalRect.width();
      if(globalRect.right > resolutionWidth) {
        availableWidth = resolutionWidth - globalRect.left;
      }

      availableHeight = globalRect.height();
      if(globalRect.bottom > resolutionHeight) {
        availableHeight = resolutionHeight - globalRect.top;
      }

      int viewWidth = view.getWidth();
      int viewHeight = view.getHeight();

      // fall back to the measured size when the view is not laid out yet.
      if(viewWidth <= 0 || viewHeight <= 0) {
        viewWidth = view.getMeasuredWidth();
        viewHeight = view.getMeasuredHeight();
      }

      if(viewWidth > 0 && viewHeight > 0) {
        visibleRatio = ((double) (availableWidth * availableHeight)) / ((double) (viewWidth * viewHeight));
      } else {
        visibleRatio = -1;
      }
    }

    return visibleRatio;
  }

  /**
   * Lives in the target's window, so its lifecycle callbacks drive the handler.
   */
  class CheckView extends View {
    public CheckView(Context context) {
      super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
      super.onWindowFocusChanged(hasWindowFocus);
      AdLog.d(TAG, "onWindowFocusChanged = " + hasWindowFocus);

      // Gaining focus checks at once. Losing it, for example under a dialog or another activity,
      // resets the run and cancels pending checks.
      if(hasWindowFocus)
        sendMessage(MSG_CHECK);
      else
        sendMessage(MSG_RESET);
    }

    @Override
    public void onAttachedToWindow() {
      super.onAttachedToWindow();

      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_SCREEN_ON);
      // Registered on each attach and unregistered in onDetachedFromWindow.
      getContext().registerReceiver(screenReceiver, intentFilter); // recheck when the screen turns on

      AdLog.d(TAG, "onAttachedToWindow");
      sendMessage(MSG_START);
    }

    @Override
    public void onDetachedFromWindow() {
      AdLog.d(TAG, "onDetachedFromWindow");
      getContext().unregisterReceiver(screenReceiver);
      // Detaching from the window, for example when the activity is torn down, finishes the
      // checker.
      sendMessage(MSG_FINISH);
      super.onDetachedFromWindow();
    }

    BroadcastReceiver screenReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
          case Intent.ACTION_SCREEN_ON:
            // Rechecks only while the check view is still shown.
            if(CheckView.this.isShown()) {
              sendMessage(MSG_CHECK); // check if visible
            }
            break;
        }
      }
    };
  }

  /**
   * Setters write straight into one checker instance, and build returns that same instance each
   * time it is called.
   */
  public static class ViewableCheckBuilder {
    ViewableChecker checker;
    public ViewableCheckBuilder(View v, ViewableListener listener) {
      checker = new ViewableChecker();
      checker.minWidth = dpToPx(v.getContext(), MIN_WIDTH_DP);
      checker.minHeight = dpToPx(v.getContext(), MIN_HEIGHT_DP);
      checker.tags.clear();
      setView(v);
      setListener(listener);
    }
    public ViewableCheckBuilder setView(View v) {
      checker.targetView = v;
      return this;
    }
    public ViewableCheckBuilder setListener(ViewableListener listener) {
      checker.listener = listener;
      return this;
    }
    public ViewableCheckBuilder setViewableDuration(int duration) {
      checker.viewableDurationMillis = duration;
      // A duration of 3000 gives a 600 ms interval; 1000 gives 200, which is raised to 500.
      checker.checkIntervalMillis = duration/5;
      if(checker.checkIntervalMillis < DEFAULT_INTERVAL_MILLIS)
      {
        checker.checkIntervalMillis = DEFAULT_INTERVAL_MILLIS;
      }
      return this;
    }
    public ViewableCheckBuilder setRatioThreshold(int ratio) {
      // Takes a whole percentage, so 70 becomes 0.7; build resets out-of-range values to 0.
      checker.ratioThreshold = ratio/100.0; // percentage -> ratio
      return this;
    }
    public ViewableCheckBuilder setMinWidth(int width) {
      checker.minWidth = width;
      return this;
    }
    public ViewableCheckBuilder setMinHeight(int height) {
      checker.minHeight = height;
      return this;
    }

    /**
     * Duplicates are skipped; the list is handed to onViewableSuccess as it stands.
     */
    public ViewableCheckBuilder addTag(String tag) {
      if(!checker.tags.contains(tag)) {
        checker.tags.add(tag);
      }
      return this;
    }

    /**
     * Returns -1 for a null context, which makes the size floor always pass. The result is
     * truncated, so 50 dp at density 2.625 gives 131.
     */
    private int dpToPx(Context context, int dp) {
      if(context == null)
        return -1;

      float density = context.getResources().getDisplayMetrics().density;
      return (int)(dp * density);

    }


    public ViewableChecker build() {
      // A threshold outside 0..1 becomes 0, so any positive visible ratio passes the ratio test.
      if(checker.ratioThreshold < 0 || checker.ratioThreshold > 1) {
        checker.ratioThreshold = 0;
      }
      AdLog.d(getClass().getSimpleName(), checker.ratioThreshold + "," + checker
              .viewableDurationMillis + "," + checker.minWidth + "," + checker
              .minHeight + "," + checker.checkIntervalMillis);
      return checker;
    }
  }
}
