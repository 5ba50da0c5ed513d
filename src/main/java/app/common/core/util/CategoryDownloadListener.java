/*
 * Merges the server's icerikler and kaynaklar category lists into one list and saves each
 * converted entry inside a single database transaction; a failed request is only printed.
 */
package app.common.core.util;

import networking.ResponseListener;

import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.DatabaseUtils;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.KategoriModelJson;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.KategoriModelsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the downloaded categories of both vocabularies (icerikler and kaynaklar) as CategoryRecord
 * rows, in one transaction.
 */
public class CategoryDownloadListener implements ResponseListener<KategoriModelsJson> {
    public AppConfig appConfig;

    public CategoryDownloadListener(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public void onResponse(final KategoriModelsJson response) {
        final List<KategoriModelJson> categories = new ArrayList<>();
        // Either list may be absent from the response and a null one is skipped, so if both are
        // null the transaction saves nothing.
        if (response.icerikler != null) categories.addAll(response.icerikler);
        if (response.kaynaklar != null) categories.addAll(response.kaynaklar);
        // All saves run inside this one transaction.
        DatabaseUtils.executeAsTransaction(new DatabaseUtils.Callback() {
            @Override
            public void execute() {
                for (KategoriModelJson category : categories) {
                    category.convertRecord().save();
                }
            }
        });
    }

    @Override
    public void onError(Exception error) {
        error.printStackTrace();
    }
}
