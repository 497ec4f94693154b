/*
 * Opens the statistics screen for the signed-in group's team and checks the address its web view
 * loaded last. That address must be the server's statistics_module.html page, with the session's
 * token and no_top_bar=1 in its query.
 */
package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.name.UserSession;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/** The cross-module statistics: the enterprise's statistics page, opened with the session's token. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void statisticsShowsTheEnterprisesStatisticsPageForTheSession() {
        StandInServer s = SignedIn.server();
        SignedIn.login();
        // The group's id is taken as a Number and passed as a long extra under TEAM_ID.
        StatisticsCombineActivity statistics = Robolectric.buildActivity(StatisticsCombineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatisticsCombineActivity.class)
                        .putExtra("TEAM_ID", ((Number) SignedIn.group.get("id")).longValue())).setup().get();
        SignedIn.idle();
        String url = shadowOf(SignedIn.webView(statistics.getWindow().getDecorView())).getLastLoadedUrl();
        // Giving the url as the assertion message shows the loaded address whenever one of these
        // checks fails.
        assertTrue(url, url.startsWith(s.url() + "/public/app3/setting/statistics_module.html?"));
        assertTrue(url, url.contains("token=" + UserSession.getInstance().getToken()));
        assertTrue(url, url.contains("no_top_bar=1"));
    }
}
