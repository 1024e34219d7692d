/*
 * Wraps the single collect flag that the server returns in its answer.
 */
package info.privenix.dilidili.mvp.model.entity;

public class CollectResult {
    private boolean collect;

    public boolean getCollect() {
        return collect;
    }
}
