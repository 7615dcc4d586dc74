// Stand-in for Play Billing's shaded immutable list over an array (o6.b_2): A is the empty list.
package o6;

public final class b_2<E> extends s_2<E> {
    public static final b_2 A = new b_2<>(new Object[0]);

    private final Object[] items;

    public b_2(Object[] items) {
        this.items = items.clone();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
