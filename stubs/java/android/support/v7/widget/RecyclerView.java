package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Stand-in for the support library's RecyclerView (recyclerview-v7), which no registry here
 * serves: a scrolling ListView that creates a holder for each shown row through the Adapter,
 * binds it, and reuses it when the row's view is recycled.
 */
public class RecyclerView extends ListView {
    public RecyclerView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter<?> adapter) {
        setAdapter(adapter.mRows);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final BaseAdapter mRows = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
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
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                // viewType is always 0 here, unlike RecyclerView, which passes
                // getItemViewType(position).
                VH holder = convertView == null ? onCreateViewHolder(parent, 0) : (VH) convertView.getTag();
                holder.itemView.setTag(holder);
                onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void notifyDataSetChanged() {
            mRows.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
