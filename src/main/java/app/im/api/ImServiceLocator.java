package app.im.api;

import g.u.a.a.a;

public class ImServiceLocator {

    /**
     * Looks up the ImService by its interface type and the "/singleton" key.
     */
    public static ImService getService() {
        return a.c(ImService.class, "/singleton");
    }
}
