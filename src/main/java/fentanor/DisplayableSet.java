package fentanor;

import java.util.Set;

/**
 * A set that can be shown through a list model.
 * 
 * @param <E>
 *            the element type
 */
public interface DisplayableSet<E>
	extends DisplayableCollection<E>, Set<E> {
}
