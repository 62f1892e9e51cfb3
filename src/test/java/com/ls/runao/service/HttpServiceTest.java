/*
 * Drives real HTTP services through the listener interface and checks what reaches the caller: a
 * month-bill page, a request with an emptied token, a reply that cannot be parsed, a refused
 * connection and a device with no active network. Each test resets the server data and logs in
 * first. run starts a service with a Result listener and polls until a callback has stamped its
 * thread, so every step waits for that service's first answer before asserting.
 */
package com.ls.runao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ls.runao.TestSupport;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.Bill;
import com.ls.runao.bean.MonthBill;
import com.ls.runao.service.base.AppUrl;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.net.websevices.IServiceListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The service layer's rules, through real services against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    /**
     * The Robolectric application context, handed to every service the tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reset comes before login so each test starts from the same server data, then runs as the
        // same fixed user.
        TestSupport.resetServer();
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void answersReachTheCallerOnTheMainThreadWithTheirRtnCode() {
        MonthBill.Request bills = new MonthBill.Request();
        bills.setConsNo("0100000001");
        bills.setPageNum("1");
        bills.setPageSize("4");
        // Page 1 with page size 4 out of a total of 6 bills gives 4 rows.
        Result<MonthBill.Response> month = run(new MonthBillService(context, bills));
        // The callback must run on the main looper's thread, so the answer is posted back to the
        // UI thread and not delivered on a worker.
        assertSame(Looper.getMainLooper().getThread(), month.thread);
        assertTrue(BaseResponse.Judge.isRtnSuccess(month.data));
        assertEquals("6", month.data.getTotal());
        assertEquals(4, month.data.getRows().size());

        // Emptying the shared token sends the next request without one; the server's refusal is
        // then read from the rtn message of the returned data.
        AppUrl.token = "";
        Result<MonthBill.Response> noToken = run(new MonthBillService(context, bills));
        assertEquals("TOKEN已经失效，请重新登录", BaseResponse.Judge.getRtnMsg(noToken.data));
    }

    @Test
    public void unparsableReplyNoServerAndNoNetworkGoToOnLoadFailure() {
        Bill.Request request = new Bill.Request();
        request.setConsNo("0100000001");
        BillService arrayReply = new BillService(context, request);
        // Pointing a bill service at the version-info URL gives it a reply it cannot read as a
        // bill response, which ends in onLoadFailure with the generic server message.
        arrayReply.setUrl(AppUrl.getUrl("getVersionInfo"));
        assertEquals("接口调用失败，请确认服务器是否正常！", run(arrayReply).error);

        BillService noServer = new BillService(context, request);
        // Nothing listens on port 1 of localhost, so the connection is refused; data stays null
        // and the same server message arrives as the error.
        noServer.setUrl("https://localhost:1/webhall-console/pay/query/elecConsum");
        Result<Bill.Response> refused = run(noServer);
        assertNull(refused.data);
        assertEquals("接口调用失败，请确认服务器是否正常！", refused.error);

        // With no active network info the service reports the network message, so a missing
        // network is told apart from a server failure.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("访问异常,请检查网络链接是否正常!", run(new BillService(context, request)).error);
    }

    /** Runs the service and waits for its one callback. */
    private static <T> Result<T> run(HttpCommonService<?, T> service) {
        final Result<T> result = new Result<T>();
        // Either callback sets result.thread, so that field doubles as the done flag for the poll
        // below.
        service.exeuce(result);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.thread != null;
            }
        });
        return result;
    }

    /**
     * Records whichever callback fires and the thread it fired on; the test reads the fields only
     * after waitFor has seen thread set.
     */
    private static class Result<T> implements IServiceListener<T> {
        T data;
        String error;
        Thread thread;

        @Override
        public void onLoadSuccess(T data) {
            this.data = data;
            thread = Thread.currentThread();
        }

        @Override
        public void onLoadFailure(String error) {
            this.error = error;
            thread = Thread.currentThread();
        }
    }
}
