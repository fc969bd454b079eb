/*
 * Gives a RecyclerView a vertical LinearLayoutManager, the default item animator and, when asked,
 * a divider decoration, then sets the adapter.
 */
package new_read.adapter.helper;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Sets up RecyclerViews the same way across the app.
 */
public class RecyclerViewHelper {

    /** Vertical list with the default item animator, and a line between rows when isDivided. */
    public static void initRecyclerViewV(Context context, RecyclerView recyclerView, boolean isDivided,
                                         RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDivided) {
            // Each call adds one more decoration, so running this twice on the same view draws two
            // dividers per row.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        // The adapter goes in last, once the layout manager the list needs for laying out rows is
        // in place.
        recyclerView.setAdapter(adapter);
    }
}
