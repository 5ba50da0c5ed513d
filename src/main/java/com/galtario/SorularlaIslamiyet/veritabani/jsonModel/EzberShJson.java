/*
 * Identifies a memorization page by cuz and shno and converts it to a book-wide page number.
 */
package com.galtario.SorularlaIslamiyet.veritabani.jsonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EzberShJson {

    @Expose
    @SerializedName("cuz")
    public int cuz;
    @Expose
    @SerializedName("shno")
    public int shno;

    public EzberShJson(int cuz, int shno) {
        this.cuz = cuz;
        this.shno = shno;
    }

    /**
     * Assumes 20 pages per cuz: cuz 3 with shno 5 gives 2*20+5 = 45.
     */
    public int getKitaptakiShNo() {
        return ((cuz - 1) * 20) + shno ;
    }
}
