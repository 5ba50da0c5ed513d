/*
 * Stores content nodes (questions, articles, videos, audio) in the local node table, one row per
 * nid. Lists for the content screens and the home sections are read from here when the site's
 * data is on the device or the network is missing.
 */
package com.galtario.SorularlaIslamiyet.veritabani.modeller;

import app.client.core.models.ContentSource;
import app.common.core.model.ListType;
import app.common.core.util.AppConfig;
import app.core.common.types.QuestionType;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.Model;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.annotation.Column;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.annotation.Table;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.query.From;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.query.Select;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

@Table(name = "node", id = "id")
public class NodeRecord extends Model {
    @Column(name = "nid")
    public Integer nid;

    @Column(name = "type")
    public String type;

    @Column(name = "title")
    public String title;

    @Column(name = "body")
    public String body;

    @Column(name = "aciklama")
    public String aciklama;

    @Column(name = "hit")
    public Integer hit;

    @Column(name = "changed")
    public Integer changed;

    @Column(name = "url")
    public String url;

    @Column(name = "tid")
    public Integer tid;

    @Column(name = "json")
    public String jsondata = "{}";

    /** The node is in the category or in one of its subcategories. */
    private static final String IN_CATEGORY = "(tid = ? OR tid IN (SELECT tid FROM taxonomy WHERE parent = ?))";

    public NodeRecord() {

    }

    /**
     * Queries by the nid column, not by the id primary key.
     */
    public static NodeRecord load(int nid) {
        return new Select()
                .from(NodeRecord.class)
                .where("nid = ?", nid)
                .executeSingle();
    }

    /**
     * Writes over the stored row of the same nid, or adds one, so each nid keeps one row.
     */
    public void saveOrUpdate() {
        NodeRecord stored = load(nid);
        if (stored != null) {
            mId = stored.getId();
        }
        save();
    }

    /**
     * One page (page * count rows skipped) of the list: a type's newest, a category's most read
     * questions (cokmerak) or newest of all types (kategoridekitumtuler; intData is the category
     * whose subcategories count too), the most read of the last week or of all, or the newest with
     * a presentation image (slider).
     */
    public static List<NodeRecord> icerikListesiVer(ListType listType, int page, int count, int intData) {
        From from = new Select().from(NodeRecord.class);
        switch (listType) {
            case blog:
            case sorusor:
            case video:
            case ses:
                from.where("type = ?", listType.name()).orderBy("changed DESC");
                break;
            case cokmerak:
                from.where("type = ? AND " + IN_CATEGORY, QuestionType.sorusor.name(), intData, intData).orderBy("hit DESC");
                break;
            case kategoridekitumtuler:
                from.where(IN_CATEGORY, intData, intData).orderBy("changed DESC");
                break;
            case haftaninencokokunanlari:
                from.where("changed > ?", System.currentTimeMillis() / 1000 - 7 * 24 * 3600).orderBy("hit DESC");
                break;
            case enaktifler:
                from.orderBy("hit DESC");
                break;
            case anasayfaslider:
                from.where("json LIKE ?", "%\"sunumresmi\"%").orderBy("changed DESC");
                break;
        }
        return from.offset(page * count).limit(count).execute();
    }

    /**
     * The home section's list, read like the ListType of the same name.
     */
    public static List<NodeRecord> icerikListesiVer(ContentSource contentSource, int index, int count) {
        return icerikListesiVer(ListType.valueOf(contentSource.name()), index, count, -1);
    }

    public String getAciklama() {
        return aciklama;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    /**
     * type must exactly equal a QuestionType constant name, or valueOf throws
     * IllegalArgumentException.
     */
    public QuestionType getType() {
        return QuestionType.valueOf(type);
    }

    /**
     * The presentation image address that jsondata carries under "sunumresmi", or null.
     */
    public String getSunumResmi() {
        try {
            JSONObject json = new JSONObject(jsondata);
            return json.has("sunumresmi") ? json.getString("sunumresmi") : null;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * True while a favorite row with this nid is stored.
     */
    public boolean isFavorite() {
        return FavoriteRecord.load(nid) != null;
    }

    /**
     * The node's page on the current site: the site address followed by the node's path.
     */
    public String getNodeSiteUrl() {
        return AppConfig.getInstance().currentSite.getUrl() + url;
    }
}
