package app.common.core.model;

/**
 * The lists that IcerikListeleActivity shows: articles, a category's most curious questions, all
 * of a category, and one for each home section (same names as ContentSource). value is the
 * server's listeturu.
 */
public enum ListType {
    blog("blog"),
    cokmerak("cokmerak"),
    kategoridekitumtuler("kategoridekitumtuler"),
    anasayfaslider("anasayfaslider"),
    haftaninencokokunanlari("haftaninencokokunanlari"),
    enaktifler("enaktifler"),
    sorusor("sorusor"),
    video("video"),
    ses("ses");

    public final String value;

    ListType(String value) {
        this.value = value;
    }
}
