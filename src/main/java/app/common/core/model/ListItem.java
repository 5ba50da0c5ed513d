package app.common.core.model;

import app.client.core.models.ContentSource;
import app.client.core.models.SectionType;

import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.BenzerSorularJson;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodeJson;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.FavoriteRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

/**
 * One row of the app's lists: either a content record (node) or a titled row with an icon (0 for
 * none) and an id (a category's tid), such as a category, a "more" row or a home section header.
 */
public class ListItem {
    public NodeRecord node;
    public String title;
    public int icon;
    public int tid;
    public ItemType itemType;
    public SectionType sectionType;
    public ContentSource contentSource;

    public ListItem(NodeRecord node, ItemType itemType) {
        this.node = node;
        this.title = node.title;
        this.itemType = itemType;
    }

    public ListItem(NodeRecord node) {
        this(node, ItemType.node);
    }

    /**
     * convertNodeRecord also stores the record, so a row opened later is found locally.
     */
    public ListItem(NodeJson json) {
        this(json.convertNodeRecord());
    }

    public ListItem(FavoriteRecord record) {
        this(record.convertNodeRecord());
    }

    public ListItem(BenzerSorularJson.BenzerSoruJson json) {
        this(json.convertNodeRecord());
    }

    public ListItem(String title, int icon, ItemType itemType) {
        this(title, icon, 0, itemType);
    }

    public ListItem(String title, int icon, int tid, ItemType itemType) {
        this.title = title;
        this.icon = icon;
        this.tid = tid;
        this.itemType = itemType;
    }

    public ListItem(String title, int icon, int tid, SectionType sectionType) {
        this.title = title;
        this.icon = icon;
        this.tid = tid;
        this.sectionType = sectionType;
    }

    public ListItem(String title, int icon, ContentSource contentSource, SectionType sectionType) {
        this.title = title;
        this.icon = icon;
        this.contentSource = contentSource;
        this.sectionType = sectionType;
    }
}
