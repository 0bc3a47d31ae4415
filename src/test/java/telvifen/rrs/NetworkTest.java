/*
 * Drives LoginWSI directly under Robolectric against the HTTP server that the TestSupport rule
 * runs, and checks what its WebAPIListener callbacks report. The login helper sets the credentials
 * and a listener that writes "ok" or the failure message into the shared result field, starts the
 * request, and polls until result is set. Only the callbacks write result, so a test must reset it
 * to null before a second login call; otherwise waitFor returns at once with the old value.
 */
package telvifen.rrs;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hz.toollib.interfaces.WebAPIListener;
import telvifen.rrs.guide.network.LoginWSI;

/** The network layer as the app calls it: LoginWSI against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * One LoginWSI per test instance; the helper reuses it, so getUserInfo after a successful
     * login reads the same object that handled the request.
     */
    private final LoginWSI login = new LoginWSI(RuntimeEnvironment.getApplication());
    private String result;

    private String login(String phone, String password) throws Exception {
        login.setPhone(phone);
        login.setPassword(password);
        login.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                result = "ok";
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                result = errMessage;
            }
        });
        login.doConnectInBackground();
        // The request finishes off the test thread, so returning before a callback has set result
        // would hand back null.
        TestSupport.waitFor(() -> result != null);
        return result;
    }

    @Test
    public void rightPasswordFillsTheUser() throws Exception {
        assertEquals("ok", login("13800000001", "123456"));
        // A successful login fills the user info with the id, phone and invitation code from the
        // server's user row for this phone.
        assertEquals("1", login.getUserInfo().getId());
        assertEquals("13800000001", login.getUserInfo().getPhone());
        assertEquals("K7P3Q9", login.getUserInfo().getInvitationCode());
    }

    @Test
    public void failuresReachOnLoadFail() throws Exception {
        assertEquals("密码错误", login("13800000001", "654321"));

        // With the rule's server stopped, the next connection fails, and onLoadFail gets the
        // connection-failure text rather than the wrong-password text of the first call.
        support.server.stop();
        result = null;
        assertEquals("网络连接失败", login("13800000001", "123456"));

        // Port 0 picks a free port; this server answers every path with a 200 and a four-byte body
        // that is not valid response data.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        other.start();
        // The rrs.server system property sends the next login to this server, and the unparseable
        // body must produce the parse-failure message.
        System.setProperty("rrs.server", "http://127.0.0.1:" + other.getAddress().getPort());
        result = null;
        assertEquals("数据解析失败", login("13800000001", "123456"));
        other.stop(0);
    }

    @Test
    public void aCanceledRequestReportsNothingAndOnlyTheRestartOne() throws Exception {
        final int[] reports = new int[1];
        login.setPhone("13800000001");
        login.setPassword("123456");
        login.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                reports[0]++;
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                reports[0]++;
            }
        });
        login.doConnectInBackground();
        // The first request is cancelled before it can report and then started again, so exactly
        // one callback, from the restart, may arrive.
        login.setCanceled(true);
        login.doConnectInBackground();
        TestSupport.waitFor(() -> reports[0] > 0);
        // settle gives a late callback from the cancelled request time to arrive, so a stray
        // report would make the count 2 instead of 1.
        TestSupport.settle();
        assertEquals(1, reports[0]);
    }
}
