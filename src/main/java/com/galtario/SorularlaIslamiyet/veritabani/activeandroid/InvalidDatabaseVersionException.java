package com.galtario.SorularlaIslamiyet.veritabani.activeandroid;

/**
 * The stored database has a newer schema version than the app asks for.
 */
public class InvalidDatabaseVersionException extends RuntimeException {
}
