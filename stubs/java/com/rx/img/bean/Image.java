package com.rx.img.bean;

/**
 * Stand-in for the image picker library's picked image (not served by any reachable registry):
 * the file path of one chosen image.
 */
public class Image {

    public String path;

    public Image(String path) {
        this.path = path;
    }
}
