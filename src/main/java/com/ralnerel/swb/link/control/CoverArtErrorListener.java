package com.ralnerel.swb.link.control;

import com.a.b.ad;
import com.a.b.x;

class CoverArtErrorListener implements x {
    final CoverArtLoader loader;

    CoverArtErrorListener(CoverArtLoader loader) {
        this.loader = loader;
    }

    /**
     * Errors are ignored and the stored cover art stays as it was.
     */
    @Override
    public void a(ad error) {
    }
}
