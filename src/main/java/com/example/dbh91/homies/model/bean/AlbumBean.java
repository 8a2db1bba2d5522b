/*
 * Holds one album picture as an immutable Image whose path, time and name are set once in the
 * constructor; only the path can be read back.
 */
package com.example.dbh91.homies.model.bean;

/**
 * 相册
 */
public class AlbumBean {

    /**
     * 相册中的一张图片
     */
    public static class Image {

        private final String path;
        private final long time;
        private final String name;

        public Image(String path, long time, String name) {
            this.path = path;
            this.time = time;
            this.name = name;
        }

        public String getPath() {
            return path;
        }
    }
}
