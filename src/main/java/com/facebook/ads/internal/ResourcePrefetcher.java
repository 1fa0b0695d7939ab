/*
 * Collects download tasks for ad assets, runs them as one batch, and reports the combined outcome.
 * The add methods wrap each request in a Callable that asks one of three caches to fetch it.
 * prefetch snapshots and clears that queue, fans the tasks out to a shared five-thread pool from a
 * single coordinating thread, and posts the result to the instance's handler. The path getters
 * look up where a URL is stored in the matching cache. useGroupedCache, fixed at construction,
 * picks which cache resource requests and lookups use.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResourcePrefetcher {

    private static final String TAG = ResourcePrefetcher.class.getSimpleName();
    /**
     * Static and shared by all instances, so one batch at a time waits on its downloads and later
     * prefetch calls queue behind it.
     */
    private static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Also static, so at most five downloads run at once across every instance.
     */
    private static final ExecutorService downloadExecutor = Executors.newFixedThreadPool(5);
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so results are
     * posted back to that thread, which must have a Looper.
     */
    private final Handler handler = new Handler();
    /**
     * The background work reads a copy made in prefetch, never this list.
     */
    private final List<Callable<Boolean>> pendingTasks;
    private final fr_2 htmlCache;
    private final fs staticCache;
    private final fq dynamicCache;
    private final boolean useGroupedCache;
    private hy listener;
    /**
     * Overwritten by each prefetch call and read when the result is posted, so it holds the most
     * recent start time.
     */
    private long startTimeMillis;

    public static class CacheEntryInfo {
        public final String key;
        public final String value;

        public CacheEntryInfo(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    class ImageTask implements Callable {

        private final ImageRequest request;

        public ImageTask(ImageRequest request) {
            this.request = request;
        }

        public Boolean execute() {
            // Success means the cache returned a non-null value for the request.
            return htmlCache.a(request) != null;
        }

        @Override
        public Object call() {
            return execute();
        }
    }

    class ResourceTask implements Callable {

        private final ResourceRequest request;

        private ResourceTask(ResourceRequest request) {
            this.request = request;
        }

        public Boolean execute() {
            return staticCache.a(request);
        }

        @Override
        public Object call() {
            return execute();
        }
    }

    class CombinedResourceTask implements Callable {

        private final ResourceRequest request;

        public CombinedResourceTask(ResourceRequest request) {
            this.request = request;
        }

        public Boolean execute() {
            return dynamicCache.a(request);
        }

        @Override
        public Object call() {
            return execute();
        }
    }

    public static class ImageRequest {
        public final String url;
        public final int width;
        public final int height;
        public final String fileName;
        public final String content;

        public ImageRequest(String url, int width, int height, String fileName, String content) {
            this.url = url;
            this.width = width;
            this.height = height;
            this.fileName = fileName;
            this.content = content;
        }
    }

    public static class ResourceRequest {
        public final String url;
        public final String fileName;
        public boolean cacheable;
        public final String mimeType;
        public Integer priority;

        public ResourceRequest(String url, String fileName, String mimeType) {
            this.url = url;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.priority = null;
        }
    }

    public ResourcePrefetcher(Context context) {
        htmlCache = fr_2.a(context);
        staticCache = fs.a(context);
        dynamicCache = fq.a(context);
        pendingTasks = new ArrayList();
        // Read once, so resource tasks and lookups keep this choice for the life of the instance.
        useGroupedCache = hh.aq(context);
    }

    public void setListener(hy listener) {
        this.listener = listener;
    }

    public void addHtmlTask(ImageRequest imageRequest) {
        pendingTasks.add(new ImageTask(imageRequest));
    }

    public void addResourceTask(ResourceRequest resourceRequest) {
        // With the grouped flag set, this queues the same task type as addCombinedResourceTask.
        if (useGroupedCache) {
            pendingTasks.add(new CombinedResourceTask(resourceRequest));
        } else {
            pendingTasks.add(new ResourceTask(resourceRequest));
        }
    }

    public void addCombinedResourceTask(ResourceRequest resourceRequest) {
        pendingTasks.add(new CombinedResourceTask(resourceRequest));
    }

    public String getResourcePath(String resourceUrl) {
        // The grouped cache reports a missing entry as an empty path
        if (useGroupedCache) {
            String path = dynamicCache.a(resourceUrl);
            return path != null ? path : "";
        } else {
            // No null-to-empty mapping here: the static cache's result is returned unchanged.
            return staticCache.a(resourceUrl);
        }
    }

    public String getCombinedPath(String resourceUrl) {
        return dynamicCache.a(resourceUrl);
    }

    public String getHtmlPath(String htmlUrl) {
        return htmlCache.a(htmlUrl);
    }

    public void prefetch(final fo callback, final CacheEntryInfo entryInfo) {
        it.a("execute", "Caching started...");
        startTimeMillis = System.currentTimeMillis();
        // Copying before the clear at the end means tasks added after this call go to the next
        // prefetch, not this one.
        final ArrayList<Callable<Boolean>> tasks = new ArrayList<>(pendingTasks);
        // Downloads run in parallel; the outcome is reported back on the handler's thread
        ResourcePrefetcher.singleThreadExecutor.execute(new Runnable() {
            public void run() {
                // Every task is submitted before any result is awaited, so downloads run in
                // parallel.
                final List<Future<Boolean>> futures = new ArrayList<>(tasks.size());
                for (Callable t : tasks) {
                    futures.add(ResourcePrefetcher.downloadExecutor.submit(t));
                }
                // The flag is held in an object because the posted Runnable captures it, and a
                // captured local must be effectively final. With no tasks the loop never runs and
                // the batch counts as a success.
                final AtomicBoolean success = new AtomicBoolean(true);
                try {
                    for (Future<Boolean> f : futures) {
                        // The non-short-circuit & still awaits every future after a false result;
                        // for example, true, false, true gives false only after all three finish.
                        success.set(success.get() & f.get().booleanValue());
                    }
                } catch (InterruptedException | ExecutionException e) {
                    // An exception from one future ends the loop early; the remaining tasks keep
                    // running in the pool but are not awaited.
                    Log.e(ResourcePrefetcher.TAG, "Exception while executing cache downloads.", e);
                    success.set(false);
                }
                ResourcePrefetcher.this.handler.post(new Runnable() {
                    public void run() {
                        // With a null callback nothing is reported: no listener event, no ft.a
                        // call and no hook.
                        if (callback != null) {
                            Map<String, String> timeData;
                            if (success.get()) {
                                if (ResourcePrefetcher.this.listener != null) {
                                    timeData = new HashMap<>();
                                    timeData.put("load_time_ms", lt.a(ResourcePrefetcher.this.startTimeMillis));
                                    ResourcePrefetcher.this.listener.a(hx.CACHE_SUCCESS, timeData);
                                }
                                // On success the order is listener event, ft.a with true,
                                // completion hook, then callback.a; the return skips the failure
                                // branch.
                                ft.a(entryInfo, true, ResourcePrefetcher.this.startTimeMillis);
                                ResourcePrefetcher.this.onCacheComplete();
                                callback.a();
                                return;
                            }
                            if (ResourcePrefetcher.this.listener != null) {
                                timeData = new HashMap<>();
                                timeData.put("load_time_ms", lt.a(ResourcePrefetcher.this.startTimeMillis));
                                ResourcePrefetcher.this.listener.a(hx.CACHE_FAILURE, timeData);
                            }
                            ft.a(entryInfo, false, ResourcePrefetcher.this.startTimeMillis);
                            ResourcePrefetcher.this.onCacheFailed();
                            callback.b();
                        }
                    }
                });
            }
        });
        // Runs on the caller's thread right after scheduling, without waiting for the downloads.
        pendingTasks.clear();
    }

    /**
     * Runs on the handler's thread just before callback.a, and only logs.
     */
    public void onCacheComplete() {
        it.a("cacheCompletionHook", "Caching complete");
    }

    /**
     * Runs on the handler's thread just before callback.b, and only logs.
     */
    public void onCacheFailed() {
        it.a("cacheFailureHook", "Caching failed");
    }
}
