package com.albelio.hd.and.backgrounds.autumn.asdf.wefw;

/**
 * Interfejs do wywołania zwrotnego
 * 1 metoda
 */
public interface SplashCallback {

    /**
     * A single abstract method, so a lambda can implement it.
     */
    void onSplashDone();
}
