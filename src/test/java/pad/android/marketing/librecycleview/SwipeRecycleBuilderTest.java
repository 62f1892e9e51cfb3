/*
 * Drives SwipeRecycleBuilder inside a Robolectric activity with a one-line string adapter. The
 * first test follows the screens' paging sequence and reads adapter.getItemCount() after each
 * step, where the count includes one load-more row while load-more is on and data exists. It also
 * counts how often the load-more listener fires. The second test only dispatches a touch and
 * passes if no exception is thrown.
 */
package pad.android.marketing.librecycleview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.ui.login.SetIpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The paged lists (notices, articles, records) decide "no data" by getItemCount() == 0 after each
 * page, and ask for the next page when the list's end shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeRecycleBuilderTest {

    @Test
    public void pagedListCountsAndAsksForNextPage() {
        // SetIpActivity serves only as a host; setup() takes it through create, start and resume,
        // so views added to it can be measured and laid out.
        Activity activity = Robolectric.buildActivity(SetIpActivity.class).setup().get();
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        swipeRefreshLayout.addView(recyclerView);
        activity.setContentView(swipeRefreshLayout);
        BaseQuickAdapter<String, BaseViewHolder> adapter = rowAdapter();
        // A one-element array lets the anonymous listener change a count held by the test method,
        // whose captured locals must stay effectively final.
        final int[] pageRequests = {0};
        SwipeRecycleBuilder builder = new SwipeRecycleBuilder(activity);
        builder.setSwipeRefreshLayout(swipeRefreshLayout)
                .setRecyclerView(recyclerView)
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                    }
                })
                .setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        pageRequests[0]++;
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                })
                .setAdapter(adapter)
                .build();
        // Without a layout manager the RecyclerView lays out no rows, so the load-more row would
        // never bind and no page would be requested.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Refresh as the screens do it: load-more off, then the first page arrives
        builder.setEnableLoadMore(false);
        // loadMoreComplete puts the status back to its default, so the next bind of the load-more
        // row triggers a request.
        builder.loadMoreComplete();
        builder.setNewData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        builder.closeRefresh();
        // Three data rows plus the load-more row make 4, so load-more counts as on again once the
        // page arrives, even though it was turned off just before.
        assertEquals(4, adapter.getItemCount());

        // Laying out binds the load-more row, which only posts its request to the main looper;
        // idle() runs that posted task, and only then does the count reach 1.
        TestSupport.layout(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pageRequests[0]);

        // The next page appends; the last page turns load-more off
        builder.loadMoreComplete();
        builder.addData(Arrays.asList("d"));
        // Four data rows plus the load-more row.
        assertEquals(5, adapter.getItemCount());
        builder.setEnableLoadMore(false);
        // Turning load-more off removes its row and leaves only the four data rows.
        assertEquals(4, adapter.getItemCount());

        // An empty first page: nothing counts, so the screen shows its "no data" view
        builder.setNewData(new ArrayList<>());
        builder.closeRefresh();
        // With no data, neither a load-more row nor an empty-view row is counted.
        assertEquals(0, adapter.getItemCount());
    }

    /** A list built without a row-tap listener takes a touch. */
    @Test
    public void listWithoutTapListenerTakesATouch() {
        Activity activity = Robolectric.buildActivity(SetIpActivity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        new SwipeRecycleBuilder(activity).setRecyclerView(recyclerView).setAdapter(rowAdapter()).build();
        // There is no assertion: the test passes as long as dispatching an ACTION_DOWN at (10, 10)
        // throws nothing when no tap listener was set.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /**
     * Adapter shared by both tests: each row inflates item_value and shows its string in the
     * radioButton view.
     */
    private static BaseQuickAdapter<String, BaseViewHolder> rowAdapter() {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_value) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.radioButton, item);
            }
        };
    }
}
