/*
 * Envelope for a node-list response: server status and message, with the nodes in data, which is
 * null when the key is missing.
 */
package com.galtario.SorularlaIslamiyet.veritabani.jsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NodesJson {
    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public List<NodeJson> data = null;
}
