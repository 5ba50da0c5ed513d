/*
 * Maps a single content node from the server JSON and turns it into a NodeRecord that is written
 * to the local database. It is the element type of both NodesJson.data and the AnasayfaData lists.
 */
package com.galtario.SorularlaIslamiyet.veritabani.jsonModel;

import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NodeJson {
    @SerializedName("nid")
    @Expose
    public int nid;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("body")
    @Expose
    public String body;

    @SerializedName("aciklama")
    @Expose
    public String aciklama;

    @SerializedName("hit")
    @Expose
    public int hit;
    @SerializedName("changed")
    @Expose
    public int changed;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("tid")
    @Expose
    public int tid;

    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Gson builds instances through the no-arg constructor, so jsondata keeps {} when the key is
     * absent; an explicit JSON null still overwrites it.
     */
    @SerializedName("jsondata")
    @Expose
    public String jsondata = "{}";

    public NodeJson() {

    }

    /**
     * Copies every field and calls saveOrUpdate before returning, so each conversion also writes
     * to the database.
     */
    public NodeRecord convertNodeRecord() {
        NodeRecord nr = new NodeRecord();
        nr.nid = nid;
        nr.title = title;
        nr.aciklama = aciklama;
        nr.body = body;
        nr.type = type;
        nr.tid = tid;
        nr.url = url;
        nr.changed = changed;
        nr.hit = hit;
        nr.jsondata = jsondata;
        nr.saveOrUpdate();
        return nr;
    }
}
