package com.galtario.SorularlaIslamiyet;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
