package com.velnevio.ucar2014.imageloader.display;

/**
 * File name generator that appends the tail of the image URI, starting
 * just before its last dot, to the generated name.
 */
final public class ExtensionFileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator {

    @Override
    public String generate(String imageUri) {
        String hashCodeName = super.generate(imageUri);
        try {
            // Without a dot the generated name is returned unchanged.
            if (imageUri.indexOf('.') != -1) {
                // "img/photo.png" gains "o.png". A leading dot gives start -1, and the plain name
                // is kept when that exception is caught.
                hashCodeName = hashCodeName + imageUri.substring(imageUri.lastIndexOf('.') - 1);
            }
        } catch (Exception e) {
        }
        return hashCodeName;
    }
}
