package app.common.core.adapter;

import app.client.core.models.SectionType;
import app.common.core.model.ItemType;
import app.common.core.model.ListItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.SorularlaIslamiyet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged lists' adapter: one row per ListItem in items, and, while load-more is on, a footer row
 * whose coming into view after a scroll asks getLoadMore().listener for the next page.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    public static final int NODE = 0;
    public static final int KATEGORI = 1;
    public static final int MORE = 2;
    public static final int FOOTER = 3;
    public static final int HEADER = 4;
    public static final int FAVORITE = 5;
    /** The row layout of each row kind above. */
    public static final int[] LAYOUTS = {R.layout.item_node, R.layout.item_category, R.layout.item_more,
            R.layout.item_load_more, R.layout.item_header, R.layout.item_favorite};

    /** Rows fade in when they are shown. */
    public boolean animationEnabled;
    /** A tap on a row. */
    public OnItemClickListener onItemClickListener;
    /** A tap on a row's child view (btnRemove of a favourite). */
    public OnItemChildClickListener onItemChildClickListener;
    /** The rows. */
    public List<ListItem> items;
    public LoadMore loadMore = new LoadMore();
    public RecyclerView recyclerView;

    public ItemAdapter(List<ListItem> items) {
        this.items = items;
    }

    /** The load-more part. */
    public LoadMore getLoadMore() {
        return loadMore;
    }

    /** Replaces the rows. */
    public void setItems(List<ListItem> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Appends rows. */
    public void addItems(List<ListItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size() + (loadMore.enabled && items.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? Holder.kind(items.get(position), showFavorite()) : FOOTER;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        if (position >= items.size()) {
            holder.itemView.setVisibility(loadMore.state == LoadMore.END ? View.GONE : View.VISIBLE);
            // Waits for the layout to end: only a list that can scroll back up was scrolled to
            // its end, unless loadWhenNotFull allows loading when the first page does not fill the screen.
            if (loadMore.state == LoadMore.COMPLETE && loadMore.autoLoad && loadMore.listener != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMore.state == LoadMore.COMPLETE && loadMore.enabled
                                && (loadMore.loadWhenNotFull || recyclerView.canScrollVertically(-1))) {
                            loadMore.state = LoadMore.LOADING;
                            loadMore.listener.onLoadMore();
                        }
                    }
                });
            }
            return;
        }
        holder.bind(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(ItemAdapter.this, v, holder.getAdapterPosition());
            }
        });
        if (holder.btnRemove != null) holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) onItemChildClickListener.onItemChildClick(ItemAdapter.this, v, holder.getAdapterPosition());
            }
        });
        if (animationEnabled) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
        }
    }

    /** Whether content rows are favourites that can be removed. */
    public boolean showFavorite() {
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(ItemAdapter adapter, View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The load-more part: listener asks for the next page, autoLoad loads as the footer shows,
     * loadWhenNotFull also when the first page does not fill the list; setEnabled(on) shows or hides
     * the footer, complete() ends a page, end() ends the list.
     */
    public class LoadMore {
        public static final int COMPLETE = 0;
        public static final int LOADING = 1;
        public static final int END = 2;

        public OnLoadMoreListener listener;
        public boolean autoLoad;
        public boolean loadWhenNotFull;
        public boolean enabled;
        public int state = COMPLETE;

        public void setEnabled(boolean on) {
            enabled = on;
            notifyDataSetChanged();
        }

        public void complete() {
            state = COMPLETE;
            notifyDataSetChanged();
        }

        public void end() {
            state = END;
            notifyDataSetChanged();
        }
    }

    /**
     * One row of any kind; the views its layout lacks stay null. A content row's icon tells its
     * type, other rows show their own icon (none for 0). Also used by ListAdapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvSummary;
        public View btnRemove;

        public Holder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSummary = view.findViewById(R.id.tvSummary);
            btnRemove = view.findViewById(R.id.btnRemove);
        }

        public static int kind(ListItem item, boolean favorite) {
            if (item.node != null) return favorite ? FAVORITE : NODE;
            if (item.sectionType == SectionType.anasayfaheader) return HEADER;
            return item.itemType == ItemType.dahafazla ? MORE : KATEGORI;
        }

        public void bind(ListItem item) {
            tvTitle.setText(item.title);
            if (ivIcon != null) {
                int icon = item.icon;
                if (item.node != null) {
                    icon = "video".equals(item.node.type) ? R.drawable.ic_video_yuvarlak
                            : "ses".equals(item.node.type) ? R.drawable.ic_hoparlor : R.drawable.ic_soru_yuvarlak;
                }
                ivIcon.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
                if (icon != 0) ivIcon.setImageResource(icon);
            }
            if (tvSummary != null) {
                String summary = item.node.aciklama;
                tvSummary.setVisibility(summary != null && summary.length() > 0 ? View.VISIBLE : View.GONE);
                tvSummary.setText(summary);
            }
        }
    }
}
