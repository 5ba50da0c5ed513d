package app.client.core.models;

/**
 * The home screen's sections; each has the ListType of the same name.
 */
public enum ContentSource {anasayfaslider, haftaninencokokunanlari, enaktifler, sorusor, video, ses}
