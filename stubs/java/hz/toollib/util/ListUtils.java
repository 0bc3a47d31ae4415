/*
 * Small working replacement for the hz.toollib library (not on any registry): removes duplicate
 * entries from a list in place, keeping the first of each.
 */
package hz.toollib.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ListUtils<T> {

    public void removeDuplicate(List<T> list) {
        List<T> unique = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(unique);
    }
}
