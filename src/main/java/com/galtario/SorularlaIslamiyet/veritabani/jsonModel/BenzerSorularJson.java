/*
 * Maps a similar-questions response, whose entries are turned one by one into NodeRecord objects
 * through convertNodeRecord. Each entry's URL may be wrapped in a q query parameter; it is
 * unwrapped, normalized and reduced to a path relative to the configured API URL.
 */
package com.galtario.SorularlaIslamiyet.veritabani.jsonModel;

import app.common.core.util.AppConfig;

import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BenzerSorularJson {
    @Expose
    @SerializedName("icerikler")
    public List<BenzerSoruJson> icerikler = null;

    @Expose
    @SerializedName("mesaj")
    public String mesaj;

    @Expose
    @SerializedName("durum")
    public int durum;

    public class BenzerSoruJson {
        @Expose
        @SerializedName("label")
        private String label;

        @Expose
        @SerializedName("entity_type")
        private String entityType;

        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("path")
        private String path;

        @Expose
        @SerializedName("entity_id")
        private int entityId;

        /**
         * Builds an unsaved NodeRecord with type fixed to sorusor; label and url must be non-null
         * or the replace and matcher calls throw NullPointerException.
         */
        public NodeRecord convertNodeRecord() {
            NodeRecord soru = new NodeRecord();
            soru.nid = entityId;
            soru.title = label.replace("#039;", "'");
            soru.type = "sorusor";
            // Bu kisim mutlak URL's'i duzgun almak icin
            {
                // Captures a q parameter up to the next &: a url containing ...&q=X&sa=Y gives
                // &q=X, which becomes X once &q= is stripped; without a match the whole url goes
                // through the same steps.
                Pattern p = Pattern.compile("\\&q\\=([^&]+)");
                Matcher m = p.matcher(url);
                String finalurl;
                if (m.find()) {
                    finalurl = m.group();
                } else {
                    finalurl = url;
                }
                finalurl = finalurl.replace("&q=", "");
                finalurl = finalurl.replace("http:", "https:");
                finalurl = finalurl.replace("www.", "");
                if (finalurl.contains("#")) {
                    finalurl = finalurl.split("\\#")[0];
                }
                // Mutlak URL'den site adresini silerek goreli yolu aliyoruz
                soru.url = finalurl.replace(AppConfig.getInstance().settings.getApiUrl(), "");
            }

            return soru;
        }
    }
}
