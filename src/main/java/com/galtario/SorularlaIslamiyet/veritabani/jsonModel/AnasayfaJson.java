/*
 * Top-level envelope of the home-page response: a status code and message from the server, plus
 * the AnasayfaData payload in data.
 */
package com.galtario.SorularlaIslamiyet.veritabani.jsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnasayfaJson {
    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public AnasayfaData data;
}
