/*
 * Shows the question categories as a two-level list. Each top-level category of type sorular
 * becomes a header row with the main-category icon, followed at once by one row per subcategory.
 * Rows are built from stored CategoryRecord data in one pass and given to the adapter with a
 * single setItems call. Clicks go to a CategoryClickListener created with this fragment.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import app.client.core.adapters.ListAdapter;
import app.client.core.listeners.CategoryClickListener;
import app.common.core.model.ListItem;
import app.client.core.models.SectionType;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.EnumCategoryType;

import java.util.ArrayList;
import java.util.List;

public class EncokokunanlarFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public ListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_encokokunanlar, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SectionType sectionType = SectionType.kategori;

        // The adapter starts empty, and the rows are supplied afterwards through setItems.
        adapter = new ListAdapter(new ArrayList<ListItem>());
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.onSectionClickListener = new CategoryClickListener(this);

        List<CategoryRecord> records;
        List<CategoryRecord> subrecords;
        List<ListItem> items = new ArrayList<>();
        int headerIcon = R.drawable.ic_anakategori;
        records = CategoryRecord.getSubCategories(EnumCategoryType.sorular);
        for (CategoryRecord r : records) {
            // Header and child rows both use SectionType.kategori; here only the icon argument
            // tells them apart, with 0 for subcategories.
            items.add(new ListItem(r.name, headerIcon, r.tid, sectionType));
            int mainTid = r.tid;
            // Subcategories are looked up by the parent's tid, one query per top-level category.
            // For example, two top-level categories with three children each give eight rows, in
            // header, children, header, children order.
            subrecords = CategoryRecord.getSubCategories(mainTid);
            for (CategoryRecord sub : subrecords) {
                int subTid = sub.tid;
                items.add(new ListItem(sub.name, 0, subTid, sectionType));
            }
        }
        adapter.setItems(items);
    }
}
