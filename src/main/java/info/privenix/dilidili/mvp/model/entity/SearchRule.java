package info.privenix.dilidili.mvp.model.entity;

import java.io.Serializable;

/**
 * A search origin: type picks the scraper (or is sent to the search API), name is its tab title.
 * host is the site the origin's links start with (SearchActivity leaves out the origin of its
 * excludeLink); api is kept so a cached rule list round-trips through JSON unchanged. Serializable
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

    public String getHost() {
        return host;
    }
}
