package app.client.core.models;

/**
 * Kind of a titled row in ListAdapter: a home section header or a category row.
 */
public enum SectionType {anasayfaheader, kategori}
