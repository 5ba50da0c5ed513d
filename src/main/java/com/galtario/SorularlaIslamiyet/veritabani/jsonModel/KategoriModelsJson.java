/*
 * Category list response: icerikler and kaynaklar each hold KategoriModelJson entries, and either
 * list is null when its key is missing; durum and mesaj carry the server status.
 */
package com.galtario.SorularlaIslamiyet.veritabani.jsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KategoriModelsJson {
    @SerializedName("icerikler")
    @Expose
    public List<KategoriModelJson> icerikler = null;

    @SerializedName("kaynaklar")
    @Expose
    public List<KategoriModelJson> kaynaklar = null;

    @SerializedName("mesaj")
    @Expose
    public String mesaj;

    @SerializedName("durum")
    @Expose
    public int durum;
}
