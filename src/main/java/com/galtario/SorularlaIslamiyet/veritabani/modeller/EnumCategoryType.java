package com.galtario.SorularlaIslamiyet.veritabani.modeller;

/**
 * Chooses which vocabulary's top-level categories CategoryRecord.getSubCategories returns, or all
 * of them.
 */
public enum EnumCategoryType {sorular, kaynaklar, hepsi}
