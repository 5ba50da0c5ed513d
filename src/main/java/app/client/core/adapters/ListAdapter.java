package app.client.core.adapters;

import app.common.core.adapter.ItemAdapter;
import app.common.core.model.ListItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The sectioned lists (home, most read categories, similar questions): titled rows with a
 * sectionType (headers, categories) and content rows; a tap on the first goes to
 * onSectionClickListener, on the second to onItemClickListener.
 */
public class ListAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    public List<ListItem> items;
    /** A tap on a section row. */
    public OnItemClickListener onSectionClickListener;
    /** A tap on a content row. */
    public OnItemClickListener onItemClickListener;

    public ListAdapter(List<ListItem> items) {
        this.items = items;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ItemAdapter.Holder.kind(items.get(position), false);
    }

    @NonNull
    @Override
    public ItemAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(ItemAdapter.LAYOUTS[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemAdapter.Holder holder, int position) {
        holder.bind(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                OnItemClickListener listener = items.get(position).sectionType != null ? onSectionClickListener : onItemClickListener;
                if (listener != null) listener.onItemClick(ListAdapter.this, v, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ListAdapter adapter, View view, int position);
    }
}
