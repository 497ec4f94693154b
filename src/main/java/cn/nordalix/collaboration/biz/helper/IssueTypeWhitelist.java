/*
 * Answers whether an integer id belongs to one of two fixed id lists: a primary list of 17 entries
 * and a secondary list of 6. Each query rebuilds its list and tests membership by value. The
 * private constructor makes the shared INSTANCE the only way to reach the checks.
 */
package cn.nordalix.collaboration.biz.helper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class IssueTypeWhitelist {
    public static final IssueTypeWhitelist INSTANCE = new IssueTypeWhitelist();

    /**
     * Builds a new list on every call, so nothing is cached between queries. 11010007 and 11010029
     * are also in the secondary list, so those two ids pass both checks.
     */
    private final List<Integer> getPrimaryIds() {
        List<Integer> arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(10010002));
        arrayList.add(Integer.valueOf(11001002));
        arrayList.add(Integer.valueOf(11010001));
        arrayList.add(Integer.valueOf(11010009));
        arrayList.add(Integer.valueOf(11010003));
        arrayList.add(Integer.valueOf(11010014));
        arrayList.add(Integer.valueOf(11010016));
        arrayList.add(Integer.valueOf(11010017));
        arrayList.add(Integer.valueOf(11010008));
        arrayList.add(Integer.valueOf(11010018));
        arrayList.add(Integer.valueOf(11010025));
        arrayList.add(Integer.valueOf(11010007));
        arrayList.add(Integer.valueOf(11010029));
        arrayList.add(Integer.valueOf(11010043));
        arrayList.add(Integer.valueOf(11010044));
        arrayList.add(Integer.valueOf(11010019));
        arrayList.add(Integer.valueOf(11010050));
        return arrayList;
    }

    private final List<Integer> getSecondaryIds() {
        List<Integer> arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(11010002));
        arrayList.add(Integer.valueOf(11010010));
        arrayList.add(Integer.valueOf(11010011));
        arrayList.add(Integer.valueOf(11010012));
        arrayList.add(Integer.valueOf(11010007));
        arrayList.add(Integer.valueOf(11010029));
        return arrayList;
    }

    /**
     * Membership uses equals, so any Integer of the same value matches, not only the same object.
     * A null id gives false because neither list holds null.
     */
    public final boolean containsPrimaryId(Integer id) {
        return CollectionsKt.contains(getPrimaryIds(), id);
    }

    public final boolean containsSecondaryId(Integer id) {
        return CollectionsKt.contains(getSecondaryIds(), id);
    }

    private IssueTypeWhitelist() {
    }
}
