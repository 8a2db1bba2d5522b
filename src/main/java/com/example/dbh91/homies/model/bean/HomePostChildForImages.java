/*
 * Holds one post image as an int and a URL string, each set independently with no check between
 * them. The int defaults to 0 and the URL to null.
 */
package com.example.dbh91.homies.model.bean;

public class HomePostChildForImages {

    /**
     * postImageForResources : 1
     */

    private int postImageForResources;
    private String postImageUrl;

    public int getPostImageForResources() {
        return postImageForResources;
    }

    public void setPostImageForResources(int postImageForResources) {
        this.postImageForResources = postImageForResources;
    }

    public String getPostImageUrl() {
        return postImageUrl;
    }

    public void setPostImageUrl(String postImageUrl) {
        this.postImageUrl = postImageUrl;
    }

}
