/*
 * Fetches a web page in the background and shows its title and description in the given views, or
 * shows a placeholder when nothing can be fetched. A lazily created single instance keeps the most
 * recent task: fetchPreview replaces it, and cancelTask cancels it. The task holds the views
 * through weak references and updates them in onPostExecute, which runs on the main thread.
 */
package cn.nordalix.publicui.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordalix.publicui.R;
import cn.nordalix.util.common.StringUtils;

import org.jsoup.Jsoup;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.jsoup.nodes.Document;

public class LinkPreviewLoader {

    private static LinkPreviewLoader instance = null;
    private static final Object lock = new Object();

    /**
     * The lock is taken only while the instance is still null, and the check is repeated inside it
     * so that two racing callers create just one instance.
     */
    public static LinkPreviewLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LinkPreviewLoader();
                }
            }
        }
        return instance;
    }

    private LinkPreviewLoader() {
    }

    /**
     * Only the latest task is kept: starting a new fetch drops the old reference without
     * cancelling it, so an earlier task can still finish and write into its own views.
     */
    private FetchPreviewTask task;

    public void cancelTask() {
        // cancel(true) may interrupt the background work, and a cancelled AsyncTask skips
        // onPostExecute, so the views are left as they were.
        if (task != null)
            task.cancel(true);
    }

    public void fetchPreview(String link, RelativeLayout layout, TextView title, TextView desc, TextView placeholder) {
        task = new FetchPreviewTask(link, layout, title, desc, placeholder);
        task.execute();
    }

    private static class FetchPreviewTask extends AsyncTask<Void, Void, String[]> {
        private final String url;
        /**
         * Weak references keep the task from holding the views in memory after their screen is
         * gone.
         */
        private final WeakReference<RelativeLayout> layoutRef;
        private final WeakReference<TextView> titleRef;
        private final WeakReference<TextView> descRef;
        private final WeakReference<TextView> placeholderRef;

        FetchPreviewTask(String url, RelativeLayout layout, TextView title, TextView desc, TextView placeholder) {
            this.url = url;
            layoutRef = new WeakReference<>(layout);
            titleRef = new WeakReference<>(title);
            descRef = new WeakReference<>(desc);
            placeholderRef = new WeakReference<>(placeholder);
        }

        @Override
        protected String[] doInBackground(Void... v) {
            try {
                // Empty or non-HTTP links skip the network entirely and fall through to null,
                // which shows the placeholder.
                if (!TextUtils.isEmpty(url) && StringUtils.isHttpUrl(url)) {
                    // The connection times out after 30 seconds, and any failure or timeout throws
                    // IOException, which is caught below.
                    Document document = Jsoup.connect(url).timeout(30_000).get();

                    String metaTitle = null;
                    String metaDesc = null;

                    // attr returns an empty string when no element matches, which the isEmpty
                    // checks catch.
                    metaTitle = document.select("meta[property=og:title]").attr("content");
                    // Falls back to document.title() when og:title is missing or empty.
                    if (metaTitle == null || metaTitle.isEmpty()) {
                        metaTitle = document.title();
                    }
                    // The description is tried in order: name=description, then name=Description,
                    // then og:description, and finally an empty string.
                    metaDesc = document.select("meta[name=description]").attr("content");
                    if (metaDesc == null || metaDesc.isEmpty()) {
                        metaDesc = document.select("meta[name=Description]").attr("content");
                    }
                    if (metaDesc == null || metaDesc.isEmpty()) {
                        metaDesc = document.select("meta[property=og:description]").attr("content");
                    }

                    if (metaDesc == null || metaDesc.isEmpty()) {
                        // This keeps the description non-null, although the title can still be
                        // empty when the page has no title.
                        metaDesc = "";
                    }

                    return new String[]{metaTitle, metaDesc};
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null covers both an invalid link and a failed fetch.
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            // Any view may have been collected by now, so each one is used only if it is still
            // non-null.
            RelativeLayout layout = layoutRef.get();
            TextView title = titleRef.get();
            TextView desc = descRef.get();
            TextView placeholder = placeholderRef.get();

            // Failure path: white background, title and description hidden, placeholder shown, all
            // only while the layout still exists.
            if (result == null || result.length < 2) {
                if (layout != null) {
                    layout.setBackgroundColor(layout.getResources().getColor(R.color.white));
                    if (title != null) {
                        title.setVisibility(View.GONE);
                    }
                    if (desc != null) {
                        desc.setVisibility(View.GONE);
                    }
                    if (placeholder != null) {
                        placeholder.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }

            if (layout != null) {
                // A successful fetch switches the background to grey and hides the placeholder.
                layout.setBackgroundColor(layout.getResources().getColor(R.color.base_bg_grey_1));
            }

            if (title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(result[0]);
            }

            if (desc != null) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(result[1]);
            }

            if (placeholder != null) {
                placeholder.setVisibility(View.GONE);
            }
        }
    }
}
