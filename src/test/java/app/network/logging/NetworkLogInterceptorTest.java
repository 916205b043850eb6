/*
 * Starts a test server and routes the Architecture Components task executor so disk work runs on a
 * joined background thread and main-thread posts run inline. It then sends one POST off the main
 * thread through a client with NetworkLogInterceptor and reads the stored row back through the
 * database's LiveData. Because every hop finishes before its caller returns, the row is already in
 * the list when observeForever returns, so the test asserts on it at once.
 */
package app.network.logging;

import android.app.Application;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.ixvovo.beyondplaza.TestServers;
import com.ixvovo.wmadebugtoolkit.db.HttpTransactionDebugToolDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.HttpTransactionItem;
import model.TransactionSaveTask;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A debug build logs each call into the debug transaction database, which the HTTP
 * transaction screens read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLogInterceptorTest {

    private StandInServer server;
    /** Set while a value posted to the main thread is delivered inline. */
    private volatile boolean onMain;

    @Before
    public void setUp() throws Exception {
        server = TestServers.start();
        // Room's queries and LiveData delivery go through this executor, so replacing it makes
        // them synchronous for the test.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runOffMain(runnable);
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                // Posts usually come from the disk thread, so the flag tells isMainThread to
                // accept this run as main-thread work, which LiveData's setValue requires.
                onMain = true;
                try { runnable.run(); } finally { onMain = false; }
            }

            @Override
            public boolean isMainThread() {
                return onMain || Looper.getMainLooper().getThread() == Thread.currentThread();
            }
        });
    }

    /** Room refuses the real main thread, as the app's own network threads are not it. */
    private static void runOffMain(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
        try {
            // Joining makes the call block until the work ends, keeping the test sequential.
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        // Clearing the delegate returns ArchTaskExecutor to its default executor for later tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @Test
    public void callIsStoredWithMaskedBodyAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkLogInterceptor(app, body -> "masked")).build();
        Request request = new Request.Builder().url(server.url() + "debug/log/check")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"sign\":\"x\"}")).build();
        runOffMain(() -> {
            try (Response response = client.newCall(request).execute()) {
                response.body().string();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        List<TransactionSaveTask> rows = new ArrayList<>();
        HttpTransactionDebugToolDB.getDatabase(app).transactionDao().observeAll().observeForever(rows::addAll);

        // One call yields exactly one stored row.
        assertEquals(1, rows.size());
        TransactionSaveTask task = rows.get(0);
        assertEquals("POST", task.getRequest().getMethod());
        assertEquals("/debug/log/check", task.getRequest().getPath());
        assertEquals("masked", task.getRequest().getBody());
        assertTrue(task.getRequest().getContentType().startsWith("application/json"));
        assertFalse(task.getResponse().getStatus().isEmpty());
        assertFalse(task.getResponse().getHeaders().isEmpty());
        assertFalse(task.getResponse().hasError());
        // The list item built from the row titles it with the method, then the path.
        assertTrue(new HttpTransactionItem(app, task).getTitle().startsWith("POST /debug/log/check"));
    }
}
