/*
 * A mutable bean with a no-argument constructor. Every field stays null or false until its setter
 * runs.
 */
package com.fenvidor.swag.text.model;

/**
 * One album background: the address its preview loads from, and its path, in the assets or not.
 */
public class BackgroundItem {

    private String previewUri;
    private String path;
    /**
     * False unless setAsset(true) is called, and it tells how path is to be read.
     */
    private boolean asset;

    public String getPreviewUri() {
        return previewUri;
    }

    public void setPreviewUri(String previewUri) {
        this.previewUri = previewUri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isAsset() {
        return asset;
    }

    public void setAsset(boolean asset) {
        this.asset = asset;
    }
}
