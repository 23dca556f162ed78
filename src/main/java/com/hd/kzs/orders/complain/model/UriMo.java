/*
 * Pairs one grid picture's Uri with whether its remove icon shows; the flag defaults to true, and
 * the add-picture placeholder sets it false.
 */
package com.hd.kzs.orders.complain.model;

import android.net.Uri;

public class UriMo {
    private Uri uri;
    private boolean isShowDelete = true;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }
}
