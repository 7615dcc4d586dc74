// Stand-in for Play Billing's shaded immutable list (o6.s_2): s is the shared empty iterator, and its
// list iterators are unmodifiable (q_2). b_2 is the implementation.
package o6;

import java.util.AbstractList;
import java.util.Collections;

public abstract class s_2<E> extends AbstractList<E> {
    public static final q_2 s = new q_2<>(Collections.emptyList().listIterator());

    @Override
    public q_2<E> listIterator(int index) {
        return new q_2<>(super.listIterator(index));
    }
}
