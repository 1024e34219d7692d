package info.privenix.dilidili.mvp.model.entity;

import java.io.Serializable;

/**
 * A search origin: type picks the scraper (or is sent to the search API), name is its tab title.
 * host and api are kept so a cached rule list round-trips through JSON unchanged. Serializable
 * because SearchFragment gets its rule through the arguments.
 */
public class SearchRule implements Serializable {
    private String type;
    private String name;
    private String host;
    private boolean api;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
