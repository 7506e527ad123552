/*
 * Stands for GalleryFinal's picked-photo record (the library is not served): the path of one
 * picture handed back by GalleryFinal.openGallerySingle.
 */
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
