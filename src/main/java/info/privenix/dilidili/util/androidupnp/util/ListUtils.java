/*
 * Null-safe emptiness check: a null collection and one of size zero both count as empty.
 */
package info.privenix.dilidili.util.androidupnp.util;

import java.util.Collection;

public class ListUtils {

    /**
     * 判断是否为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

}
