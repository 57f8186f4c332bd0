/*
 * Tests the startup notice flow against a local MockWebServer. The system properties yyoss.dir and
 * yyoss.url point the object-store listing at a temporary folder holding notice.json and at that
 * server. Each test queues one response, starts MainActivity and polls until a dialog or toast
 * appears. Confirming a notice stores its target, and a later start with the same target shows no
 * new dialog. The properties are cleared and the server shut down after each test so later tests
 * never see them.
 */
package com.rensalia.timecontrol;

import android.app.Dialog;

import com.rensalia.timecontrol.Bean.SQL.NoticeBeanSqlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class NoticeTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void serveNoticeFolder() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        File dir = folder.newFolder("notice_timecontrol");
        // The file on disk stays empty: only its listed name and URL matter, because the body
        // comes from the queued mock response.
        assertTrue(new File(dir, "notice.json").createNewFile());
        // yyoss.dir is the root, so the listed directory is notice_timecontrol beneath it.
        System.setProperty("yyoss.dir", folder.getRoot().getPath());
        System.setProperty("yyoss.url", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServing() throws Exception {
        System.clearProperty("yyoss.dir");
        System.clearProperty("yyoss.url");
        server.shutdown();
    }

    private void startWith(MockResponse response) throws Exception {
        server.enqueue(response);
        // Comparing against the dialog captured before this start means a dialog left by an
        // earlier startWith call does not end the wait.
        Dialog before = latestDialog();
        startMain();
        // takeRequest returns null on timeout, so a missing download fails here. A wrong path
        // fails the equality check.
        assertEquals("/notice_timecontrol/notice.json", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The download and its callbacks run off the main thread: wait up to two seconds for a
        // new dialog or a toast.
        for (int i = 0; i < 40 && latestDialog() == before && lastToast() == null; i++) {
            // 40 rounds of 50 ms give the cap. The loop exits early once a different dialog or any
            // toast is present.
            Thread.sleep(50);
            idle();
        }
    }

    private static MockResponse notice(String target, String detail) {
        // Builds a one-element JSON array with target and detail fields. The values are spliced in
        // as they are, so they must not contain quotes.
        return new MockResponse().setBody("[{\"target\":\"" + target + "\",\"detail\":\"" + detail + "\"}]");
    }

    @Test
    public void showsANoticeOncePerTarget() throws Exception {
        startWith(notice("A", "新版本已上线"));
        Dialog dialog = latestDialog();
        assertEquals("新版本已上线", text(dialog.findViewById(R.id.id_detail)));
        click(dialog.findViewById(R.id.id_sure));
        assertEquals("A", NoticeBeanSqlUtil.getInstance().searchAll().get(0).target);

        startWith(notice("A", "新版本已上线"));
        // Target "A" was already confirmed, so no new dialog appears and latestDialog still
        // returns the first one.
        assertSame(dialog, latestDialog());

        startWith(notice("B", "春节活动"));
        assertEquals("春节活动", text(latestDialog().findViewById(R.id.id_detail)));
        click(latestDialog().findViewById(R.id.id_sure));
        // After B is confirmed the table holds one row with target B, so the stored record is
        // replaced rather than added to.
        assertEquals(1, NoticeBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("B", NoticeBeanSqlUtil.getInstance().searchAll().get(0).target);
    }

    @Test
    public void anErrorAnswerToastsAndShowsNoNotice() throws Exception {
        startWith(new MockResponse().setResponseCode(500));
        assertEquals("下载错误！", lastToast());
        // A 500 answer gives the error toast and no dialog at all.
        assertNull(latestDialog());
    }
}
