/*
 * Unit checks, run under Robolectric, for small app.icon classes built directly through their
 * constructors and driven by equals, invoke or run. The tests cover four things: Report equality,
 * the element converter used when a collection prints itself, a task that passes a view, url and
 * flag on to a web view client, and a background task that writes a profile marker file. Results
 * are read back from the clients' forwarded lists or from the files directory. The profile test
 * polls, because the write lands after run() returns.
 */
package app.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.AbstractCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * The Robolectric application supplies a Context for the WebView and the files directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reportsAreEqualByOkAndReasons() {
        Report report = new Report(true, List.of("a"));
        assertEquals(new Report(true, List.of("a")), report);
        // Equal reports must hash alike, or they would split as keys in hash sets and maps.
        assertEquals(new Report(true, List.of("a")).hashCode(), report.hashCode());
        assertNotEquals(new Report(false, List.of("a")), report);
        assertNotEquals(new Report(true, List.of("b")), report);
        // The printed form names ok first, then the reasons in list order.
        assertEquals("Report(ok=true, reasons=[a])", report.toString());
    }

    @Test
    public void converterPrintsElementsAndItsOwnCollectionAsThisCollection() {
        List<Object> elements = new ArrayList<>();
        // Kotlin's AbstractCollection needs only getSize and iterator; both read the list live, so
        // the adds below change the collection.
        AbstractCollection<Object> collection = new AbstractCollection<Object>() {
            @Override
            public int getSize() {
                return elements.size();
            }

            @Override
            public Iterator<Object> iterator() {
                return elements.iterator();
            }
        };
        elements.add(7);
        // The collection now contains itself, the case where printing an element must not recurse
        // forever.
        elements.add(collection);
        // The converter is given the collection it prints for, so it can recognise that very
        // object among the elements.
        ValueConverter converter = new ValueConverter(1, collection);
        List<Object> printed = new ArrayList<>();
        for (Object element : collection) {
            printed.add(converter.invoke(element));
        }
        // 7 prints through its toString, while the self element prints as the fixed marker text.
        assertEquals(List.of("7", "(this Collection)"), printed);
    }

    @Test
    public void webViewPreparesForwardToTheirClient() {
        WebView view = new WebView(context);
        // Each run must land on the client type it was built with, which shows only in that
        // client's own forwarded list.
        WebViewClientProxyApi.WebViewClientCompatImpl compat = new WebViewClientProxyApi.WebViewClientCompatImpl();
        new PlayerPrepareTask(compat, view, "https://a.test/", true, 1).run();
        assertEquals(List.of(List.of(view, "https://a.test/", true)), compat.forwarded);
        WebViewClientProxyApi.WebViewClientImpl plain = new WebViewClientProxyApi.WebViewClientImpl();
        new PlayerPrepareTask(plain, view, "https://b.test/", false, 2).run();
        assertEquals(List.of(List.of(view, "https://b.test/", false)), plain.forwarded);
    }

    @Test
    public void baselineProfileIsWrittenOnAWorker() throws InterruptedException {
        // Name and folder are where BackgroundTask is expected to leave its marker.
        File written = new File(context.getFilesDir(), "profileInstalled");
        new BackgroundTask(context, 1).run();
        // Polls up to 500 times at 10 ms, about five seconds, and stops as soon as the file
        // appears.
        for (int i = 0; i < 500 && !written.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(written.exists());
    }
}
