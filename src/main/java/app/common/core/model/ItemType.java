package app.common.core.model;

/**
 * Kind of a row in the paged lists: a content record (node, blog, cokmerakedilen), the "more"/"less"
 * row of a category header, or a category row.
 */
public enum ItemType {node, blog, cokmerakedilen, dahafazla, kategori}
