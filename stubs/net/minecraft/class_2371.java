// Stand-in for the game's fixed-size list, each place filled with a default.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the game's list, clear() here throws rather than refilling each place with the default.
 */
public class class_2371<E> extends AbstractList<E> {
    private final List<E> elements;

    private class_2371(List<E> elements) {
        this.elements = elements;
    }

    public static <E> class_2371<E> method_10213(int size, E filler) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, filler)));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public E set(int index, E element) {
        return elements.set(index, element);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
