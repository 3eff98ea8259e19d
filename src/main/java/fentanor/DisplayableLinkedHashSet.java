/*
 * Hands a new LinkedHashSet to DisplayableHashSet's package-private constructor, so the backing
 * set iterates in insertion order; each constructor mirrors a LinkedHashSet constructor.
 */
package fentanor;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A displayable set backed by a {@link LinkedHashSet}.
 */
public class DisplayableLinkedHashSet<E>
	extends DisplayableHashSet<E> {

	public DisplayableLinkedHashSet() {
		super(new LinkedHashSet<E>());
	}

	public DisplayableLinkedHashSet(Collection<? extends E> c) {
		super(new LinkedHashSet<E>(c));
	}

	public DisplayableLinkedHashSet(int initialCapacity) {
		super(new LinkedHashSet<E>(initialCapacity));
	}

	public DisplayableLinkedHashSet(int initialCapacity, float loadFactor) {
		super(new LinkedHashSet<E>(initialCapacity, loadFactor));
	}
}
