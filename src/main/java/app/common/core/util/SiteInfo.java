package app.common.core.util;

/**
 * One site of the app, one per language, as assets/siteler.json lists it.
 */
public class SiteInfo {
    public String name;
    public String url;
    public String languageCode;
    public String databaseName;
    /** Folder under files/veriler/ for this site's cached files. */
    public String dataFolder;
    /** Google custom search engine id of the site. */
    public String cseId;
    /** The drawer shows the logo with the name written in it, instead of logo, name and address. */
    public boolean textLogo;
    /** The contact screen also offers to send a question. */
    public boolean questionForm;

    /**
     * The site's address; with AppConfig.siteHost set (runs and tests) it is siteHost/languageCode.
     */
    public String getUrl() {
        return AppConfig.siteHost != null ? AppConfig.siteHost + "/" + languageCode : url;
    }

    public String getDatabaseName() {
        return databaseName;
    }
}
