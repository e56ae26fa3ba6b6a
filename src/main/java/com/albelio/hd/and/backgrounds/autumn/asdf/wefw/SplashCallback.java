package com.albelio.hd.and.backgrounds.autumn.asdf.wefw;

/**
 * Interfejs do wywołania zwrotnego
 */
public interface SplashCallback {

    /**
     * A single abstract method, so a lambda can implement it.
     */
    void onSplashDone();
}
