/*
 * Stand-in for the support library's LinearLayoutManager: the platform's ListView already lays its
 * rows out in a line.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
