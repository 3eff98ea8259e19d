package fentanor;

import java.util.SortedSet;

import javax.swing.ListModel;

/**
 * A sorted set that can be shown through a {@link ListModel}.
 * 
 * @param <E>
 *            the element type
 */
public interface DisplayableSortedSet<E>
	extends DisplayableSet<E>, SortedSet<E> {

	public ListModel orderedListModel();

	/**
	 * In DisplayableTreeSet these ranges are SubSet objects that refuse other observers.
	 */
	public SortedSet<E> headSet(E toElement);

	public SortedSet<E> subSet(E fromElement, E toElement);

	public SortedSet<E> tailSet(E fromElement);
}
