/*
 * Stores favorited nodes in the local favorite table, one row per add call. Rows are created from
 * a NodeRecord, found and deleted by nid, listed newest first in pages, and turned back into
 * NodeRecord objects.
 */
package com.galtario.SorularlaIslamiyet.veritabani.modeller;

import app.core.common.types.QuestionType;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.Model;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.annotation.Column;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.annotation.Table;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.query.Delete;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.query.Select;

import java.util.List;

@Table(name = "favorite", id = "id")
public class FavoriteRecord extends Model {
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

    @Column(name = "tid")
    public Integer tid;

    @Column(name = "url")
    public String url;

    /**
     * Stored in a column named json; stays {} unless set.
     */
    @Column(name = "json")
    public String jsondata = "{}";

    public FavoriteRecord() {

    }

    /**
     * Copies nid, title, aciklama, body, url, hit, changed, tid and type, and saves jsondata as {};
     * nothing checks for an existing row, so adding the same nid twice makes two rows.
     */
    public static void add(NodeRecord nr) {
        FavoriteRecord fr = new FavoriteRecord();
        fr.nid = nr.nid;
        fr.title = nr.title;
        fr.aciklama = nr.aciklama;
        fr.body = nr.body;
        fr.url = nr.url;
        fr.hit = nr.hit;
        fr.changed = nr.changed;
        fr.tid = nr.tid;
        fr.type = nr.type;
        fr.save();
    }

    /**
     * Removes every row with this nid, so duplicates are removed together.
     */
    public static void delete(int nid) {
        new Delete()
                .from(FavoriteRecord.class)
                .where("nid = ?", nid)
                .execute();
    }

    public static void deleteAll() {
        new Delete()
                .from(FavoriteRecord.class)
                .execute();
    }

    /**
     * Queries by the nid column, not by the id primary key.
     */
    public static FavoriteRecord load(int nid) {
        return new Select()
                .from(FavoriteRecord.class)
                .where("nid = ?", nid)
                .executeSingle();
    }

    /**
     * sayfaNo is zero-based and rows come newest id first: sayfaNo 2 with adet 10 skips 20 rows
     * and returns rows 21 to 30.
     */
    public static List<FavoriteRecord> sayfayaGoreFavoriVer(int sayfaNo, int adet) {
        return new Select()
                .from(FavoriteRecord.class)
                .orderBy("id DESC")
                .offset(sayfaNo * adet)
                .limit(adet)
                .execute();
    }

    public static List<FavoriteRecord> tumunuVer() {
        return new Select().all().from(FavoriteRecord.class).execute();
    }

    /**
     * Builds an unsaved NodeRecord copy, unlike NodeJson.convertNodeRecord, which writes to the
     * database.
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
        return nr;
    }

    public String getAciklama() {
        aciklama = aciklama.replace('\"', '\"');
        aciklama = aciklama.replace("'", "'");
        return aciklama;
    }

    public String getBody() {
        body = body.replace('\"', '\"');
        body = body.replace("'", "'");
        return body;
    }

    public int getChanged() {
        return changed;
    }

    public int getHit() {
        return hit;
    }

    public String getJsondata() {
        return jsondata;
    }

    public int getNid() {
        return nid;
    }

    public int getTid() {
        return tid;
    }

    public String getTitle() {
        title = title.replace('\"', '\"');
        title = title.replace("'", "'");
        return title;
    }

    /**
     * type must exactly equal a QuestionType constant name, or valueOf throws
     * IllegalArgumentException.
     */
    public QuestionType getType() {
        return QuestionType.valueOf(type);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Always true, since every instance stands for a stored favorite.
     */
    public boolean isFavorite() {
        return true;
    }

}
