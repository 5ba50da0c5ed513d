/*
 * Maps one category from the server JSON and copies it into a CategoryRecord row object.
 */
package com.galtario.SorularlaIslamiyet.veritabani.jsonModel;

import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KategoriModelJson {
    @Expose
    @SerializedName("tid")
    public int tid;
    @Expose
    @SerializedName("vid")
    public int vid;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("parent")
    public int parent;
    @Expose
    @SerializedName("url")
    public String url;

    /**
     * Returns a new CategoryRecord without saving it, so the caller must call save to persist it,
     * unlike NodeJson.convertNodeRecord, which saves itself.
     */
    public CategoryRecord convertRecord() {
        CategoryRecord cat = new CategoryRecord();
        cat.name = name;
        cat.tid = tid;
        cat.parent = parent;
        cat.vid = vid;
        cat.url = url;
        return cat;
    }
}
