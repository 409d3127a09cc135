/*
 * Orders Person objects by ascending getOrder value, so lower ranks sort first;
 * ConferenceMemberDialog uses it to put order 1 rows on top.
 */
package app.conference.dialog;

import com.zennotec.videolibrary.Person;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * 成员排序条件。
 */
public final class PersonOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        int orderA = ((Person) a).getOrder();
        int orderB = ((Person) b).getOrder();

        return ComparisonsKt.compareValues(orderA, orderB);
    }
}
