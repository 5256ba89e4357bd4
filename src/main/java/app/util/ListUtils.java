/*
 * Removes and returns the element amount places from the end: amount 1 removes the last, and
 * amount 0 fails on an out-of-range index.
 */
package app.util;

import java.util.ArrayList;

public final class ListUtils {
    public static Object removeFromEnd(ArrayList list, int amount) {
        return list.remove(list.size() - amount);
    }
}
