package fentanor;

import java.util.Set;

/**
 * A displayable set backed by the set that a subclass supplies.
 * 
 * @param <E>
 *            the element type
 */
public abstract class AbstractDisplayableSet<E>
	extends AbstractDisplayableCollection<E>
	implements DisplayableSet<E> {

	AbstractDisplayableSet(Set<E> encapsulatedSet) {
		super(encapsulatedSet);
	}
}
