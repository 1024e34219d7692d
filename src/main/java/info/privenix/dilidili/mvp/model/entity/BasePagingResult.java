/*
 * Holds one page of a paged list as the server answers it: the items of that page, plus a flag
 * that tells the caller whether another page can be requested.
 */
package info.privenix.dilidili.mvp.model.entity;

import java.util.List;

/**
 * One page of results and whether another page follows.
 */
public class BasePagingResult<T> {
    private List<T> results;
    private boolean hasMore;

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
