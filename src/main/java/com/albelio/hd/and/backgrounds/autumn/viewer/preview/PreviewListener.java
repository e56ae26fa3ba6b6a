/*
 * Host callbacks for the preview's set, share and fullscreen buttons.
 */
package com.albelio.hd.and.backgrounds.autumn.viewer.preview;

public interface PreviewListener { void onSetClick(); void onShareClick(); void onFullscreenClick(); }
