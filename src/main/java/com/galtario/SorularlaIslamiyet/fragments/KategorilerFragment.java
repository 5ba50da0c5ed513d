/*
 * Lists the top-level categories. onCreateView inflates the layout and binds the RecyclerView.
 * onActivityCreated then builds a CategoryAdapter, attaches a CategoryClickListener and fills the
 * adapter at once with the categories returned by CategoryRecord.getSubCategories(0). Each
 * category becomes a ListItem that carries its name, the main-category icon, its tid as an int and
 * the kategori item type.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import app.core.common.adapters.CategoryAdapter;
import app.core.common.listeners.CategoryClickListener;
import app.common.core.model.ItemType;
import app.common.core.model.ListItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;

import java.util.ArrayList;
import java.util.List;

public class KategorilerFragment extends Fragment {



    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public CategoryAdapter adapter;


    public KategorilerFragment(){

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new CategoryAdapter(new ArrayList<ListItem>());

        // A fixed size lets the RecyclerView skip measuring itself again when its items change,
        // since the list is filled only once here.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);


        adapter.onItemClickListener = new CategoryClickListener(this);

        // The query runs on the calling main thread, so the list is complete before the first
        // layout pass.
        List<CategoryRecord> mainCategories = CategoryRecord.getSubCategories(0);//anakategorileri listele

        List<ListItem> records = new ArrayList<ListItem>(); //liste için kayıtları hazırla

        for(CategoryRecord category : mainCategories){
            // tid.intValue() unboxes the id, so a null tid would throw NullPointerException here.
            records.add(new ListItem(category.name, R.drawable.ic_anakategori, category.tid.intValue(), ItemType.kategori));
        }

        adapter.setItems(records);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_kategoriler, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }



}
