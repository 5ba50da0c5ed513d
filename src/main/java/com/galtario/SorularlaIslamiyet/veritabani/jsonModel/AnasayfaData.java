/*
 * Holds the node lists that make up the data part of the home-page response, one list per JSON
 * key; AnasayfaJson.data carries it.
 */
package com.galtario.SorularlaIslamiyet.veritabani.jsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnasayfaData {
    /**
     * Each list stays null when its key is absent from the JSON, so callers must null-check before
     * iterating.
     */
    @SerializedName("haftaninencokokunanlari")
    @Expose
    public List<NodeJson> haftaninencokokunanlari = null;

    @SerializedName("sunumlar")
    @Expose
    public List<NodeJson> sunumlar = null;

    @SerializedName("enaktifsayfalar")
    @Expose
    public List<NodeJson> enaktifsayfalar = null;

    @SerializedName("sonvideolar")
    @Expose
    public List<NodeJson> sonvideolar = null;

    @SerializedName("sonsesliler")
    @Expose
    public List<NodeJson> sonsesliler = null;

    @SerializedName("soncevaplananlar")
    @Expose
    public List<NodeJson> soncevaplananlar = null;

}
