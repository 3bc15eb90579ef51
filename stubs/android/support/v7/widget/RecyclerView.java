/*
 * Stand-in for the support library's RecyclerView, mapped onto the platform's ListView. The adapter
 * (obfuscated name a) gives the count a(), the view type b(int), creates holders through
 * b(ViewGroup, int) and binds them through a(w, int); a holder is reused only for its own view type.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public class RecyclerView extends ListView {

    /** The adapter. */
    public abstract static class a {
        public abstract int a();

        public int b(int position) {
            return 0;
        }

        public abstract w b(ViewGroup parent, int viewType);

        public abstract void a(w holder, int position);
    }

    /** The view holder. */
    public abstract static class w {
        final View itemView;
        int viewType;

        public w(View itemView) {
            this.itemView = itemView;
        }

        /** The holder's view type. */
        public final int h() {
            return viewType;
        }
    }

    /** The layout manager. */
    public abstract static class h {
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(h layoutManager) {
    }

    public void setAdapter(final a adapter) {
        super.setAdapter(new BaseAdapter() {
            final Map<View, w> holders = new HashMap<>();

            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int viewType = adapter.b(position);
                w holder = holders.get(convertView);
                if (holder == null || holder.viewType != viewType) {
                    holder = adapter.b(parent, viewType);
                    holder.viewType = viewType;
                    holders.put(holder.itemView, holder);
                }
                adapter.a(holder, position);
                return holder.itemView;
            }
        });
    }
}
