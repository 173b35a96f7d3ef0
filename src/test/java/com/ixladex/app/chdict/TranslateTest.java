/*
 * Drives the translation tab, page 4, against a local TranslateServer, which the app reaches by
 * having HttpHelper's client use it as a proxy. Each test starts a server on a free port
 * beforehand and stops it afterwards.
 */
package com.ixladex.app.chdict;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.ixladex.app.chdict.util.HttpHelper;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import translate.TranslateServer;

public class TranslateTest extends AppHost {

    private HttpServer service;

    /**
     * The thread pool's completed-task count shows how many requests actually ran.
     */
    private final ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpHelper.getHttpClient().getThreadPool();

    @Before
    public void startService() throws Exception {
        service = TranslateServer.start(0);
        // Set in each test, since each server gets a new port.
        HttpHelper.getHttpClient().setProxy("127.0.0.1", service.getAddress().getPort());
    }

    @After
    public void stopService() {
        service.stop(0);
    }

    /** Types the text on the 翻译 tab and taps the button. */
    private static void send(View page, String text) {
        ((EditText) page.findViewById(R.id.input)).setText(text);
        page.findViewById(R.id.btn_trans).performClick();
    }


    @Test
    public void chineseIsTranslatedToEnglishAndEnglishToChinese() throws Exception {
        View page = page(startOnTab(4), 4);
        send(page, "我爱中国");
        idleUntil(() -> text(page, R.id.trans).equals("i love china"));
        send(page, "I love China");
        idleUntil(() -> text(page, R.id.trans).equals("我爱中国"));
    }

    @Test
    public void emptyTextSendsNothingAndAFailedAnswerKeepsTheOldText() throws Exception {
        View page = page(startOnTab(4), 4);
        send(page, "tea");
        idleUntil(() -> text(page, R.id.trans).equals("茶"));
        // Each answer is parsed on a thread of its own before it arrives.
        idleFor(1000);

        // The empty text sends nothing, so only "xyzzy" adds one completed request.
        long done = requests.getCompletedTaskCount();
        send(page, "");
        send(page, "xyzzy");
        idleUntil(() -> requests.getCompletedTaskCount() > done);
        idleFor(1000);
        assertEquals(done + 1, requests.getCompletedTaskCount());
        // No word of "xyzzy" is known, so the server answers status 1 and the old translation 茶
        // stays.
        assertEquals("茶", text(page, R.id.trans));
    }
}
