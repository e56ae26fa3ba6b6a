/*
 * Left and right image resource ids for one thumbnail row.
 */
package com.albelio.hd.and.backgrounds.autumn.viewer.thumbs;

public class ThumbItem {

    int leftId;
    int rightId;


    public ThumbItem(int leftId, int rightId) {
        this.leftId = leftId;
        this.rightId = rightId;
    }
}
