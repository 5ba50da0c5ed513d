package app.common.core.adapter;

import app.common.core.model.ListItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.SorularlaIslamiyet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged lists' adapter: one row per ListItem in a_4, and, while load-more is on, a footer row
 * whose coming into view after a scroll asks g().a_4 for the next page.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    public static final int ROW = 0;
    public static final int FOOTER = 1;

    /** Rows fade in when they are shown. */
    public boolean c;
    /** A tap on a row. */
    public OnItemClickListener f;
    /** A tap on a row's child view (ivFavori). */
    public OnItemChildClickListener g_3;
    /** The rows. */
    public List<ListItem> a_4;
    public LoadMore loadMore = new LoadMore();
    public RecyclerView recyclerView;

    public ItemAdapter(List<ListItem> items) {
        a_4 = items;
    }

    /** The load-more part. */
    public LoadMore g() {
        return loadMore;
    }

    /** Replaces the rows. */
    public void l(List<ListItem> items) {
        a_4 = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Appends rows. */
    public void b(List<ListItem> items) {
        a_4.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return a_4.size() + (loadMore.enabled && a_4.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < a_4.size() ? ROW : FOOTER;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER) return new Holder(new ProgressBar(parent.getContext()));
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liste, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        if (position >= a_4.size()) {
            holder.itemView.setVisibility(loadMore.state == LoadMore.END ? View.GONE : View.VISIBLE);
            // Waits for the layout to end: only a list that can scroll back up was scrolled to
            // its end, unless g_3 allows loading when the first page does not fill the screen.
            if (loadMore.state == LoadMore.COMPLETE && loadMore.f && loadMore.a_4 != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMore.state == LoadMore.COMPLETE && loadMore.enabled
                                && (loadMore.g_3 || recyclerView.canScrollVertically(-1))) {
                            loadMore.state = LoadMore.LOADING;
                            loadMore.a_4.onLoadMore();
                        }
                    }
                });
            }
            return;
        }
        holder.bind(a_4.get(position), showFavorite());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (f != null) f.onItemClick(ItemAdapter.this, v, holder.getAdapterPosition());
            }
        });
        holder.ivFavori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g_3 != null) g_3.onItemChildClick(ItemAdapter.this, v, holder.getAdapterPosition());
            }
        });
        if (c) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
        }
    }

    /** Whether content rows show their ivFavori child. */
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
     * The load-more part: a_4 asks for the next page, f loads as the footer shows, g_3 also when
     * the first page does not fill the list; i(on) shows or hides the footer, f() ends a page,
     * g() ends the list.
     */
    public class LoadMore {
        public static final int COMPLETE = 0;
        public static final int LOADING = 1;
        public static final int END = 2;

        public OnLoadMoreListener a_4;
        public boolean f;
        public boolean g_3;
        public boolean enabled;
        public int state = COMPLETE;

        public void i(boolean on) {
            enabled = on;
            notifyDataSetChanged();
        }

        public void f() {
            state = COMPLETE;
            notifyDataSetChanged();
        }

        public void g() {
            state = END;
            notifyDataSetChanged();
        }
    }

    /**
     * One row: an icon (ivIcon, none for 0), the title (tvTitle), a content record's summary
     * (tvDetail) and the favourite child (ivFavori). Also used by ListAdapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvDetail;
        public ImageView ivFavori;

        public Holder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDetail = view.findViewById(R.id.tvDetail);
            ivFavori = view.findViewById(R.id.ivFavori);
        }

        public void bind(ListItem item, boolean favorite) {
            ivIcon.setVisibility(item.icon != 0 ? View.VISIBLE : View.GONE);
            if (item.icon != 0) ivIcon.setImageResource(item.icon);
            tvTitle.setText(item.title);
            String detail = item.node != null ? item.node.aciklama : null;
            tvDetail.setVisibility(detail != null && detail.length() > 0 ? View.VISIBLE : View.GONE);
            tvDetail.setText(detail);
            ivFavori.setVisibility(favorite && item.node != null ? View.VISIBLE : View.GONE);
        }
    }
}
