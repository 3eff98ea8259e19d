/*
 * Holds a new HashSet inside the displayable set base class. Each public constructor mirrors a
 * HashSet constructor, and the package-private one lets a subclass supply its own HashSet.
 */
package fentanor;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

/**
 * A displayable set backed by a {@link HashSet}.
 */
public class DisplayableHashSet<E>
	extends AbstractDisplayableSet<E>
	implements Cloneable, Serializable {

	public DisplayableHashSet() {
		super(new HashSet<E>());
	}

	public DisplayableHashSet(Collection<? extends E> c) {
		super(new HashSet<E>(c));
	}

	public DisplayableHashSet(int initialCapacity) {
		super(new HashSet<E>(initialCapacity));
	}

	public DisplayableHashSet(int initialCapacity, float loadFactor) {
		super(new HashSet<E>(initialCapacity, loadFactor));
	}

	/**
	 * Package-private so that only same-package subclasses can pass in a ready-made set;
	 * DisplayableLinkedHashSet uses it to supply a LinkedHashSet.
	 */
	DisplayableHashSet(HashSet<E> encapsulatedSet) {
		super(encapsulatedSet);
	}
}
