/*
 * Creates every row from one shared swipe layout, then fills its content container and its menu
 * container with the two layouts given to the constructor each time a row view is made. Subclasses
 * still bind item data.
 */
package pad.android.marketing.librecycleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter whose item layout holds a content area and a swipe menu area.
 */
public abstract class BaseSwipeMenuAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected int contentResId;
    protected int menuResId;

    public BaseSwipeMenuAdapter(int contentResId, int menuResId, List<T> data) {
        // The parent adapter always receives the shared swipe layout, so the two ids stored here
        // are only used later in getItemView.
        super(R.layout.base_swipe_menu, data);
        this.contentResId = contentResId;
        this.menuResId = menuResId;
    }


    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View itemView = super.getItemView(layoutResId, parent);
        RelativeLayout content = itemView.findViewById(R.id.rlContent);
        RelativeLayout menu = itemView.findViewById(R.id.rlMenu);

        // A zero id skips inflation and leaves that container empty. For example, menuResId 0
        // gives rows with no menu content.
        if (contentResId != 0)
            mLayoutInflater.inflate(contentResId, content);

        if (menuResId != 0)
            mLayoutInflater.inflate(menuResId, menu);

        return itemView;
    }


}
