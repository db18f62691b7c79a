package talsabex.kg.a4pics1word2018;

import android.content.Context;

/**
 * Keeps the indices of the slots revealed by hints on the current level.
 */
public class DataBaseHelper1 extends DataBaseHelper {

    public DataBaseHelper1(Context context) {
        super(context, "hints.db");
    }
}
