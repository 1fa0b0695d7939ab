/*
 * Runs two prefetches, one of a single video from an address with no server and one without cache
 * entry info, and records listener events and the fo callback's a and b calls in one list to check
 * their order.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourcePrefetcherTest {

    // with no server a download fails, so the whole prefetch reports failure and caches nothing;
    // an empty prefetch counts as done
    @Test
    public void failedDownloadFailsThePrefetch() throws Exception {
        ResourcePrefetcher prefetcher = new ResourcePrefetcher(RuntimeEnvironment.getApplication());
        final List<Object> events = new ArrayList<>();
        prefetcher.setListener((event, data) -> events.add(event));
        fo callback = new fo() {
            public void a() { events.add("done"); }
            public void b() { events.add("failed"); }
        };

        String url = "http://127.0.0.1:9/ad/video.mp4";
        prefetcher.addResourceTask(new ResourcePrefetcher.ResourceRequest(url, "video.mp4", "video/mp4"));
        prefetcher.prefetch(callback, new ResourcePrefetcher.CacheEntryInfo("ad", "1"));
        prefetcher.prefetch(callback, null);
        // Waits at most 100 rounds of 50 ms, about 5 s, idling the main looper each round so
        // posted callbacks run, and stops once four events arrive.
        for (int i = 0; i < 100 && events.size() < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(4, events.size());
        // The failed prefetch's listener event and callback come before those of the second
        // prefetch.
        assertEquals(hx.CACHE_FAILURE, events.get(0));
        assertEquals("failed", events.get(1));
        assertEquals(hx.CACHE_SUCCESS, events.get(2));
        assertEquals("done", events.get(3));
        // No path is kept for the URL that failed.
        assertNull(prefetcher.getResourcePath(url));
    }
}
