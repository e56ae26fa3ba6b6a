package com.albelio.hd.and.backgrounds.autumn;

/**
 * Implemented by the activity that hosts ThumbAdapter, which forwards each thumbnail tap here.
 */
public interface ImageClickListener { void onImageClick(int position, int side); }
