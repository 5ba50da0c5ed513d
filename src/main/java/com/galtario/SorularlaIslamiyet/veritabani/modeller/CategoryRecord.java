/*
 * Stores taxonomy categories in the local taxonomy table and queries them through the Select
 * builder. Categories form a tree through parent, which holds the parent's tid, with 0 marking a
 * top-level entry; vid groups them by vocabulary. Lookups go by tid, parent or url, never by the
 * row id.
 */
package com.galtario.SorularlaIslamiyet.veritabani.modeller;

import app.common.core.util.AppConfig;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.Model;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.annotation.Column;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.annotation.Table;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

@Table(name = "taxonomy", id = "id")
public class CategoryRecord extends Model {

    @Column(name = "vid")
    public Integer vid;

    @Column(name = "tid")
    public Integer tid;

    @Column(name = "name")
    public String name;

    @Column(name = "parent")
    public Integer parent;

    @Column(name = "url")
    public String url;

    /**
     * Returns top-level categories (parent = 0) of the vocabulary chosen by categoryType; the vid
     * values depend on whether the default site is active, e.g. sorular on the default site queries
     * vid 2.
     */
    public static List<CategoryRecord> getSubCategories(EnumCategoryType categoryType) {
        int vidSorular;
        int vidKaynaklar;
        if (!AppConfig.getInstance().isDefaultSite()) {
            vidSorular = 17;
            vidKaynaklar = 18;
        } else {
            vidSorular = 2;
            vidKaynaklar = 6;
        }

        switch (categoryType) {
            case sorular:
                return new Select()
                        .from(CategoryRecord.class)
                        .where("parent = 0 AND vid = ?", vidSorular)
                        .execute();
            case kaynaklar:
                return new Select()
                        .from(CategoryRecord.class)
                        .where("parent = 0 AND vid = ?", vidKaynaklar)
                        .execute();
            case hepsi:
                return new Select()
                        .from(CategoryRecord.class)
                        .where("parent = 0")
                        .execute();
        }

        // Reached only if categoryType matches none of the cases; all current constants return
        // earlier, and a null categoryType throws NullPointerException at the switch.
        return new ArrayList<CategoryRecord>();
    }

    /**
     * Returns only the direct children of parentTid, not deeper descendants.
     */
    public static List<CategoryRecord> getSubCategories(int parentTid) {
        return new Select()
                .from(CategoryRecord.class)
                .where("parent = ?", parentTid)
                .execute();
    }

    /**
     * Matches URLs ending with urlSuffix through a leading % wildcard; a % or _ inside urlSuffix
     * also acts as a wildcard. Query errors are printed and turn into null.
     */
    public static CategoryRecord getCategoriyWithUrlSuffix(String urlSuffix) {
        try {
            return new Select()
                    .from(CategoryRecord.class)
                    .where("url LIKE ?", "%" + urlSuffix)
                    .executeSingle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Requires the whole stored url to equal urlPlusQuery; query errors are printed and turn into
     * null.
     */
    public static CategoryRecord getCategoriyWithUrl(String urlPlusQuery) {
        try {
            return new Select()
                    .from(CategoryRecord.class)
                    .where("url = ?", urlPlusQuery)
                    .executeSingle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static CategoryRecord getCategoryWithTid(int tid) {
        return CategoryRecord.load(tid);
    }

    /**
     * Looks up by the tid column, not by the table's id primary key.
     */
    public static CategoryRecord load(int tid) {
        return new Select()
                .from(CategoryRecord.class)
                .where("tid = ?", tid)
                .executeSingle();
    }

    public String getName() {
        return name;
    }

    public Integer getParent() {
        return parent;
    }

    public Integer getTid() {
        return tid;
    }

    public Integer getVid() {
        return vid;
    }

}
