package com.fenvidor.swag.text.model;

/**
 * GalleryActivity's name for a saved image of the collection.
 */
public class GalleryItem extends GalleryModel {
}
