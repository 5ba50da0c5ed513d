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
 * The paged lists' adapter: one row per ListItem in a_4, and, while load-more is on, a footer row
 * whose coming into view after a scroll asks g().a_4 for the next page.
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
    public boolean c;
    /** A tap on a row. */
    public OnItemClickListener f;
    /** A tap on a row's child view (btnRemove of a favourite). */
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
        return position < a_4.size() ? Holder.kind(a_4.get(position), showFavorite()) : FOOTER;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false));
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
        holder.bind(a_4.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (f != null) f.onItemClick(ItemAdapter.this, v, holder.getAdapterPosition());
            }
        });
        if (holder.btnRemove != null) holder.btnRemove.setOnClickListener(new View.OnClickListener() {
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
